// Stand-in for Minecraft's net.minecraft.client.particle.Particle: only the members this mod's particles use.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Unlike Minecraft's Particle, the constructor drops its level and position, and ticking never
 * moves the particle.
 */
public abstract class Particle {
	protected double f_107215_, f_107216_, f_107217_;
	protected boolean f_107219_ = true;
	protected boolean f_107220_;
	protected int f_107224_;
	protected int f_107225_ = 20;
	protected float f_107226_;

	protected Particle(ClientLevel level, double x, double y, double z) {
	}

	protected void m_107250_(float width, float height) {
	}

	public void m_5989_() {
		if (f_107224_++ >= f_107225_)
			f_107220_ = true;
	}

	public abstract ParticleRenderType m_7556_();
}
