/*
 * Reports whether an entity has exactly three dashes left; a null entity yields false.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class Dasharrows3Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Equality rather than a lower bound, so a count of 4 gives false.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).amountofdashesleft == 3) {
			return true;
		}
		return false;
	}
}
