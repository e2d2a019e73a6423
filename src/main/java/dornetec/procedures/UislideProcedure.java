/*
 * Reads the entity's timer_2 player variable and returns it as text.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class UislideProcedure {
	public static String execute(Entity entity) {
		// A null entity yields an empty string.
		if (entity == null)
			return "";
		// Without the capability, a fresh PlayerVariables supplies the default timer_2; prefixing
		// "" turns the value into a string.
		return ""
				+ (entity
						.getCapability(
								MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables()).timer_2);
	}
}
