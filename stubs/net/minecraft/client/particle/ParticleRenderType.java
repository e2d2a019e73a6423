// Stand-in for Minecraft's net.minecraft.client.particle.ParticleRenderType: only the constant this mod returns.
package net.minecraft.client.particle;

public interface ParticleRenderType {
	ParticleRenderType f_107430_ = new ParticleRenderType() {
	};
}
