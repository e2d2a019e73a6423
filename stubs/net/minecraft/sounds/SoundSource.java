// Stand-in for Minecraft's SoundSource: holds only the constants this mod uses.
package net.minecraft.sounds;

public enum SoundSource {
	PLAYERS, NEUTRAL
}
