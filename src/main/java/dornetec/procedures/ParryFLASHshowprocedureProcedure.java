/*
 * Returns true only when the SHOWYELLOWDOUBLEJUPGUI config option is on and the entity's
 * PARRYFLASH flag is set; a null entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class ParryFLASHshowprocedureProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// With the option off, && stops before the capability is read; a missing capability uses
		// new PlayerVariables defaults.
		if (((MovementarrowsGuiConfigConfiguration.SHOWYELLOWDOUBLEJUPGUI.get()) == true && (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).PARRYFLASH == true)) {
			return true;
		}
		return false;
	}
}
