package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

/**
 * Toggles the backwards air movement flag on each key press rather than tracking a held state.
 */
public class AirMovementBackwardsOnKeyPressedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The flag is cleared when the config allows air movement and the flag is already set;
		// otherwise it is set while the config allows air movement and cleared while it does not.
		if (((MovementArrowsconfigConfiguration.ENABLEAIRMOVEMENT.get()) == true)
				&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).isairmovementSheldDown)) {
			{
				boolean _setval = false;
				// Both branches sync after writing, so the client copy follows the toggle; without
				// the capability nothing is written.
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.isairmovementSheldDown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		} else {
			{
				boolean _setval = MovementArrowsconfigConfiguration.ENABLEAIRMOVEMENT.get();
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.isairmovementSheldDown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}

		}
	}
}
