// Stand-in for Forge's ForgeRegistries: the registries this mod uses.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.fluids.FluidType;

public class ForgeRegistries {
	public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>((v, id) -> v.id = id, id -> new Item(new Item.Properties()));
	/**
	 * Effects, particle types and attributes have no vanilla factory, so their minecraft: ids give
	 * null here, unlike Forge, which holds the vanilla values.
	 */
	public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>((v, id) -> v.id = id, null);
	public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new IForgeRegistry<>((v, id) -> v.id = id, null);
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>(null, SoundEvent::m_262824_);
	public static final IForgeRegistry<Attribute> ATTRIBUTES = new IForgeRegistry<>(null, null);
	private static final IForgeRegistry<FluidType> FLUID_TYPE_REGISTRY = new IForgeRegistry<>(null, null);
	public static final Supplier<IForgeRegistry<FluidType>> FLUID_TYPES = () -> FLUID_TYPE_REGISTRY;
	static {
		FLUID_TYPE_REGISTRY.register(new ResourceLocation("empty"), FluidType.EMPTY);
		FLUID_TYPE_REGISTRY.register(new ResourceLocation("water"), FluidType.WATER);
	}
}
