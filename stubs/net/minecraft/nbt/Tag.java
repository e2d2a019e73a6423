package net.minecraft.nbt;

// Stand-in for Minecraft's Tag: only a type here.
public interface Tag {
}
