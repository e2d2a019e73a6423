// Stand-in for Minecraft's LiquidBlock: not solid.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
	public LiquidBlock() {
		super(false, 100);
	}
}
