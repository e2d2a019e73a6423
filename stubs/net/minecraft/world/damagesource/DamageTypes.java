// Stand-in for Minecraft's DamageTypes: holds only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
	public static final ResourceKey<DamageType> f_268448_ = k("player_explosion"), f_268450_ = k("lightning_bolt"), f_268468_ = k("on_fire"), f_268565_ = k("explosion"),
			f_268631_ = k("in_fire"), f_268671_ = k("fall"), f_268679_ = k("sonic_boom");

	private static ResourceKey<DamageType> k(String id) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
	}
}
