/*
 * Returns true only when the SHOWREDDOUBLEJUPGUI config option is on and the entity's JumpCountX
 * is at least 5; a null entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class ManredguiProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (((MovementarrowsGuiConfigConfiguration.SHOWREDDOUBLEJUPGUI.get()) == true
				&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX >= 5)) {
			return true;
		}
		return false;
	}
}
