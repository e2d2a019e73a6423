package net.minecraftforge.fluids;

// Stand-in for Forge's FluidType: only the empty and the water type exist here.
public class FluidType {
	public static final FluidType EMPTY = new FluidType(), WATER = new FluidType();
}
