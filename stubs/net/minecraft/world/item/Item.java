// Stand-in for Minecraft's Item: holds only the members this mod calls; id is set by the registry.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
	public ResourceLocation id;

	public Item(Properties p) {
	}

	public String toString() {
		return String.valueOf(id);
	}

	/**
	 * Both settings are dropped; the game keeps them.
	 */
	public static class Properties {
		public Properties m_41487_(int max) {
			return this;
		}

		public Properties m_41497_(Rarity rarity) {
			return this;
		}
	}
}
