/*
 * Returns true when JumpCountX lies in 1 to 4 inclusive and SHOWAIRSTACKNUMBEGUI is on;
 * DoubleJumpDotRedProcedure takes over from 5 upward.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpDOTSHOWnumberProcedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Each bound reads the capability separately; zero fails the first test, 4 passes both, 5
		// fails the second.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 0)
				&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX <= 4)
				&& ((boolean) MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true))) {
			return true;
		}
		return false;
	}
}
