// Stand-in for Minecraft's FluidState: the fluid of a block state (water for any liquid block here).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidType;

public class FluidState {
	private final BlockState state;

	public FluidState(BlockState state) {
		this.state = state.m_60734_() instanceof LiquidBlock ? state : Blocks.f_50016_.m_49966_();
	}

	public BlockState m_76188_() {
		return state;
	}

	public FluidType getFluidType() {
		return state.m_60734_() instanceof LiquidBlock ? FluidType.WATER : FluidType.EMPTY;
	}
}
