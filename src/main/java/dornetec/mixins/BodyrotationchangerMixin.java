package dornetec.mixins;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class BodyrotationchangerMixin {

	/**
	 * Runs before each player tick, so the snapped body rotation is set before the tick uses it.
	 */
	@Inject(method = "tick", at = @At("HEAD"))
	private void adjustBodyRotation(CallbackInfo ci) {
		Player player = (Player) (Object) this;

		// Retrieve the PlayerVariables capability
		MovementArrowsModVariables.PlayerVariables playerVariables = player
				.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// Without the capability there is no hanging state to read, so the body is left alone.
		if (playerVariables == null) {
			return;
		}

		// Check if the player is hanging to a wall
		if (playerVariables.ishangingtowall) {
			// Get the player's head yaw
			float headYaw = player.f_20885_ % 360; // Wrap yaw into (-360, 360)

			// Adjust yaw to set the player's body rotation
			if (headYaw < 0) {
				// A head yaw of -100 becomes 260 here, which then snaps the body to -90.
				headYaw += 360; // Ensure the yaw is positive
			}

			// Snap the body rotation to the nearest quarter turn
			if (headYaw >= 315 || headYaw < 45) {
				// The 315 to 45 range wraps past 0, which is why it needs an OR test.
				player.f_20883_ = 0f;
			} else if (headYaw >= 135 && headYaw < 225) {
				player.f_20883_ = 180f;
			} else if (headYaw >= 45 && headYaw < 135) {
				player.f_20883_ = 90f;
			} else if (headYaw >= 225 && headYaw < 315) {
				// Written as -90 rather than 270; both face the same way.
				player.f_20883_ = -90f;
			}
		}
	}
}
