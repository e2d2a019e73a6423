/*
 * Returns true only when JumpCountX equals exactly 12 and SHOWAIRSTACKNUMBEGUI is on; a null
 * entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpFire02Procedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// The exact equality means 11 and 13 both fail; neighbouring values belong to the Fire01
		// and Fire03 procedures.
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX == 12)
				&& ((boolean) MovementarrowsGuiConfigConfiguration.SHOWAIRSTACKNUMBEGUI.get() == true)) {
			return true;
		}
		return false;
	}
}
