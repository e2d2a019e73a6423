// Stand-in for Minecraft's MobEffects: holds only the constants this mod uses.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public class MobEffects {
	public static final MobEffect f_19591_ = e("slow_falling", MobEffectCategory.BENEFICIAL), f_19620_ = e("levitation", MobEffectCategory.HARMFUL);

	private static MobEffect e(String id, MobEffectCategory c) {
		MobEffect m = new MobEffect(c, 0);
		m.id = new ResourceLocation(id);
		return m;
	}
}
