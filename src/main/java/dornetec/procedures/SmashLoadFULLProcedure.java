/*
 * True only when the smash GUI option is on and the smash cooldown is exactly zero, unlike the
 * other smash checks, which compare against fractions of the configured cooldown.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class SmashLoadFULLProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// A missing capability falls back to a fresh PlayerVariables, whose default cooldown is
		// then compared.
		return (MovementarrowsGuiConfigConfiguration.SHOWSMASHGUI.get() && (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).SmashCooldown == 0) ? true : false;
	}
}
