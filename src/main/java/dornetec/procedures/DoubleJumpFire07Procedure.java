/*
 * Returns true when JumpCountX is 7 or 17 and SHOWAIRSTACKNUMBEGUI is on, using the same negated
 * form as DoubleJumpFire05Procedure; a null entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpFire07Procedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: JumpCountX 7 with the setting on makes the negation false, so true is returned;
		// JumpCountX 8 returns false.
		if (!(((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 7
				|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 17)
						&& (boolean) MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true)) {
			return false;
		}
		return true;
	}
}
