package net.minecraft.world.level.block;

// Stand-in for Minecraft's LiquidBlock: not solid.
public class LiquidBlock extends Block {
	public LiquidBlock() {
		super(false, 100);
	}
}
