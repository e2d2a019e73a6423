// Stand-in for Minecraft's SoundEvent: holds only the members this mod calls; toString() is its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
	private final ResourceLocation id;

	private SoundEvent(ResourceLocation id) {
		this.id = id;
	}

	public static SoundEvent m_262824_(ResourceLocation id) {
		return new SoundEvent(id);
	}

	public String toString() {
		return id.toString();
	}
}
