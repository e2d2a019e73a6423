// Stand-in for Minecraft's ParticleType; id is set for vanilla constants and by the registry for registered ones.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
	public ResourceLocation id;

	public String toString() {
		return String.valueOf(id);
	}
}
