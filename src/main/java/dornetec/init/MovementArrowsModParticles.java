/*
 * Binds client-side sprite-set providers to six of the ten particle types declared in
 * MovementArrowsModParticleTypes; the four parry types get no provider here. It runs only on the
 * client and on the mod bus, where RegisterParticleProvidersEvent is posted.
 */
package dornetec.init;

import dornetec.client.particle.RedSmokeParticle;
import dornetec.client.particle.SmashRedParticleParticle;
import dornetec.client.particle.SmashYellowParticleParticle;
import dornetec.client.particle.SmashwhiteparticleParticle;
import dornetec.client.particle.WhiteSmokeParticle;
import dornetec.client.particle.YellowsmokeParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public class MovementArrowsModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// Calls get() on each type, so the particle type register must already have fired. Each
		// provider factory receives the sprite set loaded for its type.
		event.registerSpriteSet(MovementArrowsModParticleTypes.YELLOWSMOKE.get(), YellowsmokeParticle::provider);
		event.registerSpriteSet(MovementArrowsModParticleTypes.RED_SMOKE.get(), RedSmokeParticle::provider);
		event.registerSpriteSet(MovementArrowsModParticleTypes.SMASHWHITEPARTICLE.get(), SmashwhiteparticleParticle::provider);
		event.registerSpriteSet(MovementArrowsModParticleTypes.SMASH_RED_PARTICLE.get(), SmashRedParticleParticle::provider);
		event.registerSpriteSet(MovementArrowsModParticleTypes.SMASH_YELLOW_PARTICLE.get(), SmashYellowParticleParticle::provider);
		event.registerSpriteSet(MovementArrowsModParticleTypes.WHITE_SMOKE.get(), WhiteSmokeParticle::provider);
	}
}
