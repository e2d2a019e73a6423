/*
 * Returns true when SmashAirPowerCalculator is below 10 and not 0 and SHOWAIRSTACKNUMBEGUI is on;
 * otherwise, including for a null entity, it returns false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpZEROGREENProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Negative values pass too: for example, 5 and -1 give true, while 0 and 10 give false.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator < 10)
				&& (!((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator == 0))
				&& (MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true))) {
			return true;
		}
		return false;
	}
}
