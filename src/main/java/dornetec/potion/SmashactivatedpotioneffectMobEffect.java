package dornetec.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect: while it is active, the next landing is a smash landing. It does nothing by
 * itself.
 */
public class SmashactivatedpotioneffectMobEffect extends MobEffect {
	public SmashactivatedpotioneffectMobEffect() {
		// Neutral category: the marker counts as neither a beneficial nor a harmful effect.
		super(MobEffectCategory.NEUTRAL, -1);
	}
}
