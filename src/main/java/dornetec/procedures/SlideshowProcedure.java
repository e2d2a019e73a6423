/*
 * Returns true only when a non-null entity's SlidingHeldDown player variable and the SHOWPARRYGUI
 * config value are both true; otherwise false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class SlideshowProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Entities without the capability fall back to a fresh PlayerVariables instance rather
		// than failing.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown)
				&& ((MovementArrowsconfigConfiguration.SHOWPARRYGUI.get())))) {
			return true;
		}
		return false;
	}
}
