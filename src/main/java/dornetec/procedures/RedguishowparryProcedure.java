/*
 * Returns true when JumpCountX is at least REQUIREDAIRPOWERREDPARRY1 and SHOWPARRYGUI is enabled,
 * and false for a null entity. ParryhitprocedureProcedure adds to JumpCountX only while it is
 * below 20.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class RedguishowparryProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX) >= (Double) MovementArrowsconfigConfiguration.REQUIREDAIRPOWERREDPARRY1
				.get() && (boolean) MovementarrowsGuiConfigConfiguration.SHOWPARRYGUI.get()) {
			return true;
		}
		return false;
	}
}
