/*
 * Flips the entity's air-movement held-down flag on each call: it reads the current value from the
 * player-variables capability, writes the opposite value back and syncs the player variables after
 * the write.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class AirMovementFowardOnKeyPressedProcedure {

	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Without the capability, orElse reads a throwaway default and ifPresent skips the write,
		// so nothing changes.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).isairmovementWheldDown) {
			{
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.isairmovementWheldDown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		} else {
			{
				boolean _setval = true;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.isairmovementWheldDown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
