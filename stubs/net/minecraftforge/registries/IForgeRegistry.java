// Stand-in for Forge's IForgeRegistry (a class here): registered values by id. A minecraft: id that was
// never registered is answered by creating the vanilla value (when the registry has a factory); other
// unknown ids answer null.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
	private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
	private final BiConsumer<V, ResourceLocation> namer;
	private final Function<ResourceLocation, ? extends V> vanilla;

	IForgeRegistry(BiConsumer<V, ResourceLocation> namer, Function<ResourceLocation, ? extends V> vanilla) {
		this.namer = namer;
		this.vanilla = vanilla;
	}

	void register(ResourceLocation id, V value) {
		if (namer != null)
			namer.accept(value, id);
		values.put(id, value);
	}

	public V getValue(ResourceLocation id) {
		V v = values.get(id);
		if (v == null && vanilla != null && id.m_135827_().equals("minecraft"))
			register(id, v = vanilla.apply(id));
		return v;
	}

	public ResourceLocation getKey(V value) {
		for (Map.Entry<ResourceLocation, V> e : values.entrySet())
			if (e.getValue() == value)
				return e.getKey();
		return null;
	}

	public Collection<V> getValues() {
		return values.values();
	}
}
