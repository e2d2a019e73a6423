/*
 * Runs at the start of every humanoid model draw on the client. When the local player's variables
 * raise shouldapplybodyrot, it starts a 600 ms animation that turns the pose stack around X by the
 * player's m_146909_ value plus 90 and spins it around Y from 360 down to 0. The timer and the
 * rotating state are fields on the model instance, so the animation keeps playing on the model
 * that took the request until its time runs out.
 */
package dornetec.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public class BodyrotationsuperchangerMixinMixin {

	private float customXRot;
	private float customYRot = 0;
	private float customZRot = 0;

	/**
	 * -1 marks that no animation is running, and it is set back to -1 when one ends.
	 */
	private long rotationStartTime = -1;
	private boolean isRotating = false;

	@Inject(method = "renderToBuffer", at = @At("HEAD"), remap = false)
	private void onRenderToBuffer(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay,
								  float pRed, float pGreen, float pBlue, float pAlpha, CallbackInfo ci) {
		if (FMLEnvironment.dist == Dist.CLIENT) {
			Player player = Minecraft.m_91087_().f_91074_;
			if (player != null) {
				MovementArrowsModVariables.PlayerVariables playerVariables = player.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables());

				// Only the model that draws the local player's body takes the request, so other
				// humanoid models (mobs, armour) drawn first leave the flag for it.
				if (playerVariables.shouldapplybodyrot && Minecraft.m_91087_().m_91290_().m_114382_(player) instanceof LivingEntityRenderer<?, ?> renderer && renderer.m_7200_() == (Object) this) {
					playerVariables.shouldapplybodyrot = false; // Reset the flag
					// A wall-clock start time makes the speed independent of frame rate.
					rotationStartTime = System.currentTimeMillis(); // Start the timer for smooth animation
					isRotating = true;
				}

				if (isRotating) {
					long currentTime = System.currentTimeMillis();
					long elapsedTime = currentTime - rotationStartTime;

					if (elapsedTime < 600) { // Animation lasts 600ms
						// For example, at 150 ms progress is 0.25, so customYRot becomes 360 *
						// 0.75 = 270 degrees.
						float progress = (float) elapsedTime / 600.0f;
						customYRot = 360.0f * (1.0f - progress); // Rotate from 360 to 0 degrees
						// This is recomputed every frame from the live player value rather than
						// fixed at the start.
						customXRot = player.m_146909_() + 90;

						// The three rotations are applied in the order X, Y, Z, and changing that
						// order changes the final pose.
						pPoseStack.m_252781_(Axis.f_252529_.m_252977_(customXRot)); // Apply X rotation
						pPoseStack.m_252781_(Axis.f_252436_.m_252977_(customYRot)); // Apply Y rotation
						pPoseStack.m_252781_(Axis.f_252403_.m_252977_(customZRot)); // Apply Z rotation
					} else {
						// On the frame where 600 ms has passed, no rotation is applied and the
						// state is cleared for the next request.
						isRotating = false;
						rotationStartTime = -1;
						customYRot = 0;
					}
				}
			}
		}
	}

}
