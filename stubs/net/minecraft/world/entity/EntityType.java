// Stand-in for Minecraft's EntityType: name, box size, a factory, and Forge's attribute list
// (EntityAttributeModificationEvent.add fills forgeAttributes; LivingEntity makes its instances from it).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	public static final EntityType<FallingBlockEntity> f_20450_ = new EntityType<>("falling_block", FallingBlockEntity::new, 0.98f, 0.98f);
	public static final EntityType<Player> f_20532_ = new EntityType<>("player", null, 0.6f, 1.8f);
	public final String name;
	public final float width, height;
	public final List<Attribute> forgeAttributes = new ArrayList<>();
	private final BiFunction<EntityType<T>, Level, T> factory;

	public EntityType(String name, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
		this.name = name;
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	/**
	 * This stub skips the feature-flag check; the game's create gives null for a type that is not
	 * enabled in the level.
	 */
	public T m_20615_(Level level) {
		return factory == null ? null : factory.apply(this, level);
	}
}
