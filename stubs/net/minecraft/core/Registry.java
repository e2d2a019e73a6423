// Stand-in for Minecraft's Registry of data-driven entries (damage types): holds only the members this mod calls.
// An entry exists when it is vanilla or its JSON data/<ns>/<registry>/<path>.json is on the class path.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final ResourceKey<?> key;

	public Registry(ResourceKey<?> key) {
		this.key = key;
	}

	public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
		var id = k.m_135782_();
		if (!id.m_135827_().equals("minecraft") && Registry.class.getResource("/data/" + id.m_135827_() + "/" + key.m_135782_().m_135815_() + "/" + id.m_135815_() + ".json") == null)
			throw new IllegalStateException("Missing key in " + key + ": " + id);
		return new Holder.Reference<>(k);
	}
}
