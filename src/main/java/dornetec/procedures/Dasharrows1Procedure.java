/*
 * Reports whether an entity has at least one dash left; a null entity yields false.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class Dasharrows1Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Without the capability, the default count of a fresh PlayerVariables decides the result.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).amountofdashesleft >= 1) {
			return true;
		}
		return false;
	}
}
