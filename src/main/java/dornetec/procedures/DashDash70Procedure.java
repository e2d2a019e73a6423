/*
 * Decides whether a dash display element is shown: true only when DashCooldown is below seven
 * fourteenths of the configured dash cooldown and SHOWDASHGUI is on; a null entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DashDash70Procedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: a configured cooldown of 140 gives 140 / 14 * 7 = 70, so DashCooldown 69 passes
		// and 70 fails.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown < (MovementArrowsconfigConfiguration.DASHCOOLDOWNCONFIGVARIABLE.get() / 14) * 7))
				&& ((boolean) MovementarrowsGuiConfigConfiguration.SHOWDASHGUI.get() == true)) {
			return true;
		}
		return false;
	}
}
