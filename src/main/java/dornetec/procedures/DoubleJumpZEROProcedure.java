/*
 * Returns true when JumpCountX is at most 4 and not 0 and SHOWAIRSTACKNUMBEGUI is on; at most 4 is
 * exactly the range where the key-press procedure refuses the red jump.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpZEROProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// For example, 3 gives true, while 0 and 5 give false; a missing capability falls back to
		// a fresh PlayerVariables' default count.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX <= 4)
				&& (!((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 0))
				&& (MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true))) {
			return true;
		}
		return false;
	}
}
