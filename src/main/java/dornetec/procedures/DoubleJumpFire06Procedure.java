/*
 * Returns true when JumpCountX is 6 or 16 and SHOWAIRSTACKNUMBEGUI is on, using the same negated
 * form as DoubleJumpFire05Procedure; a null entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpFire06Procedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: JumpCountX 16 with the setting on makes the negation false, so true is
		// returned; with the setting off the result is false.
		if (!(((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 6
				|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 16)
						&& (boolean) MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true)) {
			return false;
		}
		return true;
	}
}
