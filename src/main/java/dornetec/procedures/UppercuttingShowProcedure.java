/*
 * Returns the entity's synced Uppercutting flag, or false for a null entity.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class UppercuttingShowProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Uppercutting == true) {
			return true;
		}
		return false;
	}
}
