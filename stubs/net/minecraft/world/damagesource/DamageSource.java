// Stand-in for Minecraft's DamageSource: holds only the members this mod calls; toString() is the damage type id.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity entity;

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this.type = type;
		this.entity = entity;
	}

	public boolean m_276093_(ResourceKey<DamageType> key) {
		return type.m_205785_().equals(key);
	}

	public Entity m_7639_() {
		return entity;
	}

	public String toString() {
		return type.m_205785_().toString();
	}
}
