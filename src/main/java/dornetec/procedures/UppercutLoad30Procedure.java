/*
 * Returns true when the uppercut GUI is enabled and UppercutCoolDown is below 233, the third
 * threshold down from the full cooldown of 320; a cooldown of 240 gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class UppercutLoad30Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((Boolean) MovementarrowsGuiConfigConfiguration.SHOWUPPERCUTGUI.get()
				&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown < 233)) {
			return true;
		}
		return false;
	}
}
