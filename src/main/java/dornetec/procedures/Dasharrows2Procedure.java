/*
 * Reports whether an entity has two or more dashes left; a null entity yields false.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class Dasharrows2Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// A count of 1 gives false; 2 or more gives true.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).amountofdashesleft >= 2) {
			return true;
		}
		return false;
	}
}
