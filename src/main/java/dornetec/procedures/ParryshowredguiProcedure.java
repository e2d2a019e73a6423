/*
 * Decides whether the red parry GUI shows, returning true only when the entity's JumpCountX
 * reaches the configured air-power threshold and the parry GUI option is on.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class ParryshowredguiProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Without the player-variables capability, a fresh PlayerVariables supplies JumpCountX, so
		// the threshold check uses that default.
		return (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables()).JumpCountX >= (MovementArrowsconfigConfiguration.REQUIREDAIRPOWERREDPARRY.get())
						&& (MovementarrowsGuiConfigConfiguration.SHOWPARRYGUI.get()) == true);
	}
}
