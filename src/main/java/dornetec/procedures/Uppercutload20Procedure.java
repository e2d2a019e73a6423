/*
 * Returns true when UppercutCoolDown is below 262 and the uppercut GUI is enabled. It is the
 * second threshold, so a cooldown of 270 passes the 291 check but not this one.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class Uppercutload20Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown < 262)
				&& (Boolean) MovementarrowsGuiConfigConfiguration.SHOWUPPERCUTGUI.get())) {
			return true;
		}
		return false;
	}
}
