// Stand-in for Minecraft's Tag: only a type here.
package net.minecraft.nbt;

public interface Tag {
}
