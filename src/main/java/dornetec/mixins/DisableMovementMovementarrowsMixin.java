/*
 * Defines KeyboardInput's m_214106_ method, which reads the movement, jump and sneak keys from the
 * shadowed options each call. It then sets the forward-back impulse (f_108567_) and the left-right
 * impulse (f_108566_) from three flags in the local player's capability. If movement inputs are
 * disabled, both impulses are zero. While the player is wall running or hanging, only the
 * left-right impulse is kept. In every case the key booleans are still updated, and slowdown is
 * applied last.
 */
package dornetec.mixins;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.LazyOptional;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(KeyboardInput.class)
public abstract class DisableMovementMovementarrowsMixin extends Input {

	@Final
	@Shadow
	private Options f_108578_;

	public void m_214106_(boolean pWalks, float pSlowdownFactor) {
		Minecraft minecraft = Minecraft.m_91087_();
		Entity entity = minecraft.f_91074_;
		if (entity == null) {
			return;
		}

		// Retrieve capability values safely.
		LazyOptional<MovementArrowsModVariables.PlayerVariables> capability = entity
				.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null);

		// If the capability is absent, all three flags read false and input behaves as normal
		// walking.
		boolean disableplayermovementinputs = capability.map(vars -> vars.disableplayermovementinputs).orElse(false);

		boolean wallrunhasbeenwallrunning = capability.map(vars -> vars.wallrunhasbeenwallrunning).orElse(false);

		boolean ishangingtowall = capability.map(vars -> vars.ishangingtowall).orElse(false);

		// Update movement keys.
		f_108568_ = f_108578_.f_92085_.m_90857_(); // Forward
		f_108569_ = f_108578_.f_92087_.m_90857_(); // Backward
		f_108570_ = f_108578_.f_92086_.m_90857_(); // Left
		f_108571_ = f_108578_.f_92088_.m_90857_(); // Right

		// Handle movement impulse.
		if (disableplayermovementinputs) {
			f_108567_ = 0.0F;
			f_108566_ = 0.0F;
		} else if (!wallrunhasbeenwallrunning && !ishangingtowall) {
			f_108567_ = calculateImpulse(f_108568_, f_108569_);
			f_108566_ = calculateImpulse(f_108570_, f_108571_);
		} else {
			// Forward and back are ignored here, but sidestepping with left or right still works.
			f_108567_ = 0.0F;
			f_108566_ = calculateImpulse(f_108570_, f_108571_);
		}

		// Update other inputs.
		f_108572_ = f_108578_.f_92089_.m_90857_(); // Jump
		f_108573_ = f_108578_.f_92090_.m_90857_(); // Sneak

		// Slowdown handling.
		if (pWalks) {
			// For example, forward held with a factor of 0.3 gives 1.0 * 0.3 = 0.3.
			f_108566_ *= pSlowdownFactor;
			f_108567_ *= pSlowdownFactor;
		}
	}

	/**
	 * Holding both or neither key gives 0. Only the first gives 1, and only the second gives -1.
	 */
	private static float calculateImpulse(boolean positive, boolean negative) {
		if (positive == negative) {
			return 0.0F;
		}
		return positive ? 1.0F : -1.0F;
	}
}
