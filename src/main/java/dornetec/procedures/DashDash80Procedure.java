/*
 * Same test as DashDash70Procedure with a six fourteenths threshold, so for a non-negative
 * configured cooldown any entity passing here also passes that one.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DashDash80Procedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: a configured cooldown of 140 gives 140 / 14 * 6 = 60, so DashCooldown 59 passes
		// and 60 fails.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown < (MovementArrowsconfigConfiguration.DASHCOOLDOWNCONFIGVARIABLE.get() / 14) * 6))
				&& ((boolean) MovementarrowsGuiConfigConfiguration.SHOWDASHGUI.get() == true)) {
			return true;
		}
		return false;
	}
}
