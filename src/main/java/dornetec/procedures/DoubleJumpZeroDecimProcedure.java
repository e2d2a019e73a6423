/*
 * Returns true only when an entity's SmashAirPowerCalculator equals exactly 10 or exactly 20 and
 * the SHOWAIRSTACKNUMBEGUI option is on.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpZeroDecimProcedure {
	public static boolean execute(Entity entity) {
		// Returning false here keeps getCapability from running on a null entity.
		if (entity == null)
			return false;
		// Only exact matches count, so 15 gives false; a missing capability falls back to a fresh
		// PlayerVariables.
		return (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator == 10
				|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator == 20)
				&& (MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true));
	}
}
