/*
 * True only when the smash GUI option is on and the smash cooldown is below SMASHCOOLDOWN / 17 *
 * 9, for example under 90 when the config value is 170.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class SmashLoad80Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// A missing capability falls back to a fresh PlayerVariables, whose default cooldown is
		// then compared.
		return (MovementarrowsGuiConfigConfiguration.SHOWSMASHGUI.get() && (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).SmashCooldown < ((MovementArrowsconfigConfiguration.SMASHCOOLDOWN.get() / 17) * 9))
				? true
				: false;
	}
}
