// Stand-in for Minecraft's LivingEntityRenderer: holds the model it draws the entity with, and only the
// member the mod's mixin calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M> extends EntityRenderer<T> {
	private final M model;

	public LivingEntityRenderer(M model) {
		this.model = model;
	}

	// getModel
	public M m_7200_() {
		return model;
	}
}
