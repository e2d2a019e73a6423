// Stand-in for Minecraft's BlockState: holds only the members this mod and the stand-in call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block m_60734_() {
		return block;
	}

	// canOcclude: true for solid blocks.
	public boolean m_60815_() {
		return block.solid;
	}

	// getDestroySpeed: the block's hardness.
	public float m_60800_(LevelAccessor level, BlockPos pos) {
		return block.hardness;
	}

	public FluidState m_60819_() {
		return new FluidState(this);
	}

	public String toString() {
		return block.toString();
	}
}
