/*
 * Returns true only when ENABLEFIREWHEN2AIRPOWER is on, JumpCountX is exactly 2 and FireManager is
 * true, so for the same state it and DoubleJumpShowFire2Procedure cannot both hold.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpShowfire1Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Without the capability, the default PlayerVariables values are tested instead.
		if ((MovementArrowsconfigConfiguration.ENABLEFIREWHEN2AIRPOWER.get())
				&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX) == 2
				&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables())).FireManager)) {
			return true;
		}
		return false;
	}
}
