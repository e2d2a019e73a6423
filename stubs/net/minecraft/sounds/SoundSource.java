package net.minecraft.sounds;

// Stand-in for Minecraft's SoundSource: holds only the constants this mod uses.
public enum SoundSource {
	PLAYERS, NEUTRAL
}
