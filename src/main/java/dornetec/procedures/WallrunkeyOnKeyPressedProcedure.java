/*
 * Toggles the Wallrunkeyisheldown capability flag on each call and syncs it, but only while the
 * ENABLEWALLRUN config value is true; otherwise the flag keeps its last value.
 */
package dornetec.procedures;

import static dornetec.network.MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class WallrunkeyOnKeyPressedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (MovementArrowsconfigConfiguration.ENABLEWALLRUN.get()) {
			// A missing capability reads as false through the fallback, and ifPresent then skips
			// the write, so nothing changes.
			if (!(entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).Wallrunkeyisheldown)) {
				{
					boolean _setval = true;
					entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Wallrunkeyisheldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else {
				{
					boolean _setval = false;
					entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Wallrunkeyisheldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
