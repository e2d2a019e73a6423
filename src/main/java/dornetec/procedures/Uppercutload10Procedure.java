/*
 * Returns true when UppercutCoolDown is below 291 and the uppercut GUI is enabled. This is the
 * first threshold, one step of 29 under the 320 set after a successful uppercut.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class Uppercutload10Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown < 291)
				&& (Boolean) MovementarrowsGuiConfigConfiguration.SHOWUPPERCUTGUI.get())) {
			return true;
		}
		return false;
	}
}
