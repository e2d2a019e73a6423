/*
 * Returns true only when the entity's parry press cooldown is below 28 and the parry GUI config
 * option is enabled; a null entity yields false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class ParryShowload3Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Without the capability, a new default PlayerVariables supplies the cooldown value.
		return ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown < 28
				&& (MovementarrowsGuiConfigConfiguration.SHOWPARRYGUI.get()));
	}
}
