// Stand-in for Minecraft's net.minecraft.client.particle.TextureSheetParticle (with SingleQuadParticle's
// quad size folded in): only the members this mod's particles use; sprites are not drawn.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
	protected float f_107663_ = 0.1f;

	protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
		super(level, x, y, z);
	}

	/**
	 * Ignores the sprite, while Minecraft's stores it for drawing.
	 */
	protected void m_108337_(TextureAtlasSprite sprite) {
	}

	protected void m_108339_(SpriteSet set) {
		m_108337_(set.m_5819_(0, 1));
	}
}
