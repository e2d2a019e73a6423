/*
 * Returns true only when SHOWDASHGUI is on and DashCooldown is exactly zero; a null entity gives
 * false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DashDash140Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// The test is equality, so a negative DashCooldown also gives false.
		if (((MovementarrowsGuiConfigConfiguration.SHOWDASHGUI.get()) == true) && ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown) == 0))) {
			return true;
		}
		return false;
	}
}
