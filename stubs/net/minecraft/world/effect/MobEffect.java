// Stand-in for Minecraft's MobEffect: holds only the members this mod calls; id is set for vanilla constants and by the registry.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public class MobEffect {
	public ResourceLocation id;

	public MobEffect(MobEffectCategory category, int color) {
	}

	public String toString() {
		return String.valueOf(id);
	}
}
