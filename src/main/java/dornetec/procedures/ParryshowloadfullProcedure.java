/*
 * Returns true only once Parrypresscooldown has dropped below 0 while SHOWPARRYGUI is enabled. A
 * null entity yields false, and a missing capability falls back to fresh PlayerVariables values.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class ParryshowloadfullProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown) < 0
				&& (boolean) MovementarrowsGuiConfigConfiguration.SHOWPARRYGUI.get()) {
			return true;
		}
		return false;
	}
}
