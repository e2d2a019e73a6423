/*
 * Returns true when JumpCountX is 5 or more and SHOWAIRSTACKNUMBEGUI is on, the range just above
 * DoubleJumpDOTSHOWnumberProcedure.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpDotRedProcedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// There is no upper bound, so values such as 20 also pass.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX >= 5)
				&& ((boolean) MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true))) {
			return true;
		}
		return false;
	}
}
