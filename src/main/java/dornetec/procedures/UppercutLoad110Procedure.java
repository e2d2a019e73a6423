/*
 * Returns true only once UppercutCoolDown is below 1 and the uppercut GUI is enabled, so a
 * cooldown of 1.2 still shows false here even though an uppercut can already start.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class UppercutLoad110Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((Boolean) MovementarrowsGuiConfigConfiguration.SHOWUPPERCUTGUI.get()
				&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown < 1)) {
			return true;
		}
		return false;
	}
}
