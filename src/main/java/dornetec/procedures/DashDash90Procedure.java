/*
 * Same test as DashDash80Procedure with a five fourteenths threshold, the smallest of the three,
 * so it turns true last as the cooldown counts down.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DashDash90Procedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: a configured cooldown of 140 gives 140 / 14 * 5 = 50, so DashCooldown 49 passes
		// and 50 fails.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown < (MovementArrowsconfigConfiguration.DASHCOOLDOWNCONFIGVARIABLE.get() / 14) * 5))
				&& ((boolean) MovementarrowsGuiConfigConfiguration.SHOWDASHGUI.get() == true)) {
			return true;
		}
		return false;
	}
}
