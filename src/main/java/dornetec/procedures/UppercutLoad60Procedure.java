/*
 * Returns true when UppercutCoolDown is below 146 and the uppercut GUI is enabled, the sixth
 * threshold; the cooldown is checked first, but the result is the same either way.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class UppercutLoad60Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown < 146)
				&& (Boolean) MovementarrowsGuiConfigConfiguration.SHOWUPPERCUTGUI.get())) {
			return true;
		}
		return false;
	}
}
