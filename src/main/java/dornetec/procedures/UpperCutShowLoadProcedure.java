/*
 * Decides whether the uppercut cooldown display is shown: true only when the GUI config option is
 * on and UppercutCoolDown is below zero, otherwise false, including for a null entity.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class UpperCutShowLoadProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((MovementarrowsGuiConfigConfiguration.SHOWUPPERCUTGUI.get()) == true && (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown < 0) {
			return true;
		}
		return false;
	}
}
