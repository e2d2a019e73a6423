package net.minecraft.world.item;

// Stand-in for Minecraft's Rarity: holds only the constants this mod uses.
public enum Rarity {
	COMMON
}
