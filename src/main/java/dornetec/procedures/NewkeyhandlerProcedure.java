package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Client twin of KeyhandlerProcedure: copies the local forward/back/left/right key states into the
 * client player's dash flags, so a client-side caller reads this tick's keys. Callers run it only
 * where world.m_5776_() is true, because key bindings exist only on a client.
 */
public class NewkeyhandlerProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// The keys belong to the local player, so other players ticking on this client are skipped.
		if (entity == null || entity != Minecraft.m_91087_().f_91074_)
			return;
		// Without the capability the flags keep their old values.
		entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			// All four flags are overwritten on every call, so a released key reads false from the
			// next call on.
			capability.localdashvariableW = Minecraft.m_91087_().f_91066_.f_92085_.m_90857_();
			capability.localdashvaraibleS = Minecraft.m_91087_().f_91066_.f_92087_.m_90857_();
			capability.LOCALDASHVARIABLEA = Minecraft.m_91087_().f_91066_.f_92086_.m_90857_();
			capability.localdashvariableD = Minecraft.m_91087_().f_91066_.f_92088_.m_90857_();
		});
	}
}
