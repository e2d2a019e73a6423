// Stand-in for Forge's RenderHandEvent: posted before a first-person hand is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
	private final InteractionHand hand;
	private final PoseStack poseStack;

	/**
	 * Drops partialTick, which Forge's event keeps for getPartialTick.
	 */
	public RenderHandEvent(InteractionHand hand, PoseStack poseStack, float partialTick) {
		this.hand = hand;
		this.poseStack = poseStack;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}
}
