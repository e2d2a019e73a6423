/*
 * Works out an animation yaw for the entity from the held movement keys and stores it in the
 * capability's ANIMATIONHANDLERYAWS, syncing after each write. This runs only in the m_5776_
 * branch, which reads the local client's key bindings. The stored value is the entity's m_146908_
 * value offset by 180 for back, -90 for left and +90 for right. All other cases store the value
 * unchanged. Outside that branch, it only logs the stored value, or the default instance's value
 * when the capability is missing.
 */
package dornetec.procedures;

import dornetec.MovementArrowsMod;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AnimationhandleryawProcedure {

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		if (world.m_5776_()) {
			KeyMapping keyForward = Minecraft.m_91087_().f_91066_.f_92085_; // Forward
			KeyMapping keyBackward = Minecraft.m_91087_().f_91066_.f_92087_; // Back
			KeyMapping keyLeft = Minecraft.m_91087_().f_91066_.f_92086_; // Left
			KeyMapping keyRight = Minecraft.m_91087_().f_91066_.f_92088_; // Right
			// The tests run in order, so back plus left gives +180, and left plus right gives -90.
			// Any direction key combined with forward falls through to the last branch.
			if (keyBackward.m_90857_() && !keyForward.m_90857_()) { // Backward
				double _setval = entity.m_146908_() + 180;
				// The offset value is computed before the lambda so that it can capture it as an
				// effectively final local.
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.ANIMATIONHANDLERYAWS = _setval;
					capability.syncPlayerVariables(entity);
				});
			} else if (keyLeft.m_90857_() && !keyForward.m_90857_()) { // Left
				double _setval = entity.m_146908_() - 90;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.ANIMATIONHANDLERYAWS = _setval;
					capability.syncPlayerVariables(entity);
				});
			} else if (keyRight.m_90857_() && !keyForward.m_90857_()) { // Right
				double _setval = entity.m_146908_() + 90;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.ANIMATIONHANDLERYAWS = _setval;
					capability.syncPlayerVariables(entity);
				});
			} else if (keyForward.m_90857_() || !keyForward.m_90857_() || keyRight.m_90857_() && keyLeft.m_90857_()) { // Forward
				double _setval = entity.m_146908_();
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.ANIMATIONHANDLERYAWS = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
		if (!world.m_5776_()) {
			// If the capability is absent, a fresh PlayerVariables is logged, so the output shows
			// its default value.
			MovementArrowsMod.LOGGER.info(""
					+ (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).ANIMATIONHANDLERYAWS);
		}
	}
}
