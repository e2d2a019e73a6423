// Stand-in for Minecraft's ParticleOptions: toString() gives the particle id.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
