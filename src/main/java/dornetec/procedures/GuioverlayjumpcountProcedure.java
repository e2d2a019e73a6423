/*
 * Returns the entity's Smashfill player variable as text, or an empty string for a null entity.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class GuioverlayjumpcountProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		// A missing capability falls back to new PlayerVariables defaults.
		return ("" + (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Smashfill);
	}
}
