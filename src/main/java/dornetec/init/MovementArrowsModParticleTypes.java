/*
 * Declares ten simple particle types in a deferred register under "dornetec". Each becomes
 * "dornetec:<name>" once the register fires. Code resolves them through these RegistryObject
 * fields, for example to bind sprite providers. Spawning code can pass a resolved type directly as
 * the particle options, since a SimpleParticleType is its own options object.
 */
package dornetec.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MovementArrowsModParticleTypes {

	/**
	 * Particle types are created lazily under the "dornetec" namespace once this register
	 * is attached to the mod bus.
	 */
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "dornetec");

	/**
	 * Every type is built with the same constructor argument, false, so all ten share that
	 * setting. Each supplier runs once, when the register fires.
	 */
	public static final RegistryObject<SimpleParticleType> YELLOWSMOKE = REGISTRY.register("yellowsmoke", () -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> RED_SMOKE = REGISTRY.register("red_smoke", () -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> SMASHWHITEPARTICLE = REGISTRY.register("smashwhiteparticle", () -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> SMASH_RED_PARTICLE = REGISTRY.register("smash_red_particle", () -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> SMASH_YELLOW_PARTICLE = REGISTRY.register("smash_yellow_particle", () -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> WHITE_SMOKE = REGISTRY.register("white_smoke", () -> new SimpleParticleType(false));

	// The four parry particles are only spawned from the server (sendParticles) by the parry
	// handlers.
	public static final RegistryObject<SimpleParticleType> GRAVITYPARRYPARTICLE = REGISTRY.register("gravityparryparticle", () -> new SimpleParticleType(false));

	/**
	 * The parry types sit in the same register as the smoke and smash types, so they need no
	 * separate bus hookup.
	 */
	public static final RegistryObject<SimpleParticleType> PARRYPARTICLE = REGISTRY.register("parryparticle", () -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> FIREPARRYPARTICLE = REGISTRY.register("fireparryparticle", () -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> EXPLOSIONPARRYPARTICLE = REGISTRY.register("explosionparryparticle", () -> new SimpleParticleType(false));

}
