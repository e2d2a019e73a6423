/*
 * Returns true when SmashAirPowerCalculator equals exactly 5 or exactly 15 and the
 * SHOWAIRSTACKNUMBEGUI option is on, and false for a null entity.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class Doublejumpotential05Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// The capability is looked up separately for each comparison. The config value is read
		// only if one comparison matches, so 6 gives false without reading the option.
		return (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator == 5
				|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator == 15)
				&& (MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true));
	}
}
