package dornetec.client.particle;

import net.minecraft.client.particle.SpriteSet;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only sprite particle; it moves and animates like BloodparticleParticle, with its own sprites.
 */
@OnlyIn(Dist.CLIENT)
public class SmashRedParticleParticle {
	/**
	 * Shares BloodparticleParticle's provider; only the sprite set passed in differs from it.
	 */
	public static BloodparticleParticle.BloodparticleParticleProvider provider(SpriteSet spriteSet) {
		return BloodparticleParticle.provider(spriteSet);
	}
}
