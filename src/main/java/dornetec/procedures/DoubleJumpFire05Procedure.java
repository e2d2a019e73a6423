/*
 * Returns true when JumpCountX is 5 or 15 and SHOWAIRSTACKNUMBEGUI is on; the test is written
 * negated, returning false when that combined condition fails.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpFire05Procedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: JumpCountX 15 with the setting on makes the inner condition true, the negation
		// false, so execution reaches return true; JumpCountX 10 returns false.
		if (!(((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 5
				|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 15)
						&& (boolean) MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true)) {
			return false;
		}
		return true;
	}
}
