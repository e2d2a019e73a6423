// Stand-in for Minecraft's Rarity: holds only the constants this mod uses.
package net.minecraft.world.item;

public enum Rarity {
	COMMON
}
