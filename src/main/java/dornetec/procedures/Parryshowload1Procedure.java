/*
 * Returns true when Parrypresscooldown is below 67 and SHOWPARRYGUI is enabled, and false for a
 * null entity. Any value passing ParryshowloadfullProcedure's below-zero test passes this one too.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class Parryshowload1Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown) < 67
				&& (boolean) MovementarrowsGuiConfigConfiguration.SHOWPARRYGUI.get()) {
			return true;
		}
		return false;
	}
}
