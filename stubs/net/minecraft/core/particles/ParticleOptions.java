package net.minecraft.core.particles;

// Stand-in for Minecraft's ParticleOptions: toString() gives the particle id.
public interface ParticleOptions {
}
