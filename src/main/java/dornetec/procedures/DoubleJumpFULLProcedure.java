/*
 * Returns true only when JumpCountHandler and SlidingHeldDown are both false,
 * SHOWYELLOWDOUBLEJUPGUI is on, and m_20096_ is false; a null entity gives false.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class DoubleJumpFULLProcedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// All four conditions are joined by &&, so any single one failing makes the result false,
		// and evaluation stops at the first false operand.
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler == false)
				&& (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown == false && ((boolean) MovementarrowsGuiConfigConfiguration.SHOWYELLOWDOUBLEJUPGUI.get() == true))
				&& entity.m_20096_() == false))) {
			return true;
		}
		return false;
	}
}
