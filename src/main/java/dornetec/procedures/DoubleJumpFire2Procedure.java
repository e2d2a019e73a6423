/*
 * Returns true only when JumpCountX equals exactly 20 and SHOWAIRSTACKNUMBEGUI is on; a null
 * entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpFire2Procedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Values above 20 fail here.
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 20)
				&& ((boolean) MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true)) {
			return true;
		}
		return false;
	}
}
