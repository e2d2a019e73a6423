// Stand-in for Minecraft's EntityRenderDispatcher: one renderer, with one body model, for every player;
// the stand-in renders no other entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
	/**
	 * One renderer for every player, while Minecraft's keeps separate ones for wide and slim
	 * skins.
	 */
	private final LivingEntityRenderer<Player, HumanoidModel<Player>> playerRenderer = new LivingEntityRenderer<>(new HumanoidModel<>());

	// getRenderer: the players' renderer, null for any other entity.
	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
		return entity instanceof Player ? (EntityRenderer<? super T>) playerRenderer : null;
	}
}
