/*
 * Decides whether an entity's JumpCountX lies from 5 up to but not including 10 while the
 * SHOWAIRSTACKNUMBEGUI config option is on. The single static execute method does this, and it
 * looks up the player variables capability afresh for each comparison.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpZEROblackProcedure {
	public static boolean execute(Entity entity) {
		// A null entity gives false rather than failing on getCapability.
		if (entity == null)
			return false;
		// If the capability is missing, orElse supplies a new PlayerVariables, so that object's
		// default decides the result. Example: JumpCountX 7 with the option true gives true, while
		// 4 or 10 gives false.
		return ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX < 10
				&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX >= 5
				&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX != 0)
				&& (MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true);
	}
}
