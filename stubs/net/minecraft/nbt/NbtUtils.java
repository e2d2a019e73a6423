// Stand-in for Minecraft's NbtUtils: holds only the members this mod calls.
package net.minecraft.nbt;

import net.minecraft.world.level.block.state.BlockState;

public class NbtUtils {
	public static CompoundTag m_129202_(BlockState state) {
		CompoundTag t = new CompoundTag();
		// Writes only Name, while Minecraft's also writes a Properties tag when the state has
		// properties.
		t.m_128359_("Name", state.m_60734_().toString());
		return t;
	}
}
