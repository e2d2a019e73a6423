/*
 * Returns true when JumpCountX is 15 or more and SHOWREDDOUBLEJUPGUI is on; a null entity gives
 * false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DashredslideguiProcedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Without the capability, a new PlayerVariables is read, so the result rests on its
		// default JumpCountX.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX >= 15)
				&& ((boolean) MovementarrowsGuiConfigConfiguration.SHOWREDDOUBLEJUPGUI.get() == true))) {
			return true;
		}
		return false;
	}
}
