// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine: keeps the sprite-set providers
// registered through Forge's RegisterParticleProvidersEvent.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
	public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

	public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		// Providers get a sprite set whose frames are all null, unlike Minecraft's atlas sprites.
		providers.put(type, registration.create((i, max) -> null));
	}

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}
}
