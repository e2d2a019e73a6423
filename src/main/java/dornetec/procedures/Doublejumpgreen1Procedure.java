/*
 * Checks whether SmashAirPowerCalculator falls from 10 up to but not including 20 while the
 * SHOWAIRSTACKNUMBEGUI option is on; a null entity returns false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class Doublejumpgreen1Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// The lower bound is inclusive and the upper exclusive: 10 and 19 give true and 20 gives
		// false, so this range never overlaps the exact-20 test in DoublejumpGREEN2Procedure.
		return (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator >= 10
				&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator < 20)
				&& (MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true));
	}
}
