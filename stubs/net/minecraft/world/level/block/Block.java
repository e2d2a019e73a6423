// Stand-in for Minecraft's Block: a solid flag and a hardness, one state per block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public ResourceLocation id;
	public final boolean solid;
	public final float hardness;
	private final BlockState state = new BlockState(this);

	public Block(boolean solid, float hardness) {
		this.solid = solid;
		this.hardness = hardness;
	}

	public BlockState m_49966_() {
		return state;
	}

	public String toString() {
		return String.valueOf(id);
	}
}
