// Stand-in for Forge's FluidType: only the empty and the water type exist here.
package net.minecraftforge.fluids;

public class FluidType {
	public static final FluidType EMPTY = new FluidType(), WATER = new FluidType();
}
