/*
 * Returns true only when the capability's isparryKeyPressed flag is set and SHOWPARRYGUI is
 * enabled. A null entity gives false, and a missing capability reads a fresh PlayerVariables.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class ParryshowkeypressedProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).isparryKeyPressed)
				&& (boolean) MovementarrowsGuiConfigConfiguration.SHOWPARRYGUI.get()) {
			return true;
		}
		return false;
	}
}
