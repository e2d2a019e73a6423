/*
 * Returns true only when SHOWDASHGUI is on and DashCooldown is below eight fourteenths of
 * DASHCOOLDOWNCONFIGVARIABLE; a null entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DashDash60Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: a configured 140 gives 140 / 14 * 8 = 80, so this holds while DashCooldown is
		// under 80.
		if (((MovementarrowsGuiConfigConfiguration.SHOWDASHGUI.get()) == true) && ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown) < (((MovementArrowsconfigConfiguration.DASHCOOLDOWNCONFIGVARIABLE
				.get()) / 14) * 8)))) {
			return true;
		}
		return false;
	}
}
