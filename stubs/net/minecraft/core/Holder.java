// Stand-in for Minecraft's Holder: holds only the members this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
	ResourceKey<T> m_205785_();

	record Reference<T>(ResourceKey<T> m_205785_) implements Holder<T> {
	}
}
