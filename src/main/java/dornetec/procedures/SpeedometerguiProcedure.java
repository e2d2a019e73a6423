/*
 * Gives the player's horizontal speed as a rounded whole number in text, for example 7.5 becomes
 * "8", or an empty string for a null entity.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class SpeedometerguiProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		return ("" + Math.round((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY));
	}
}
