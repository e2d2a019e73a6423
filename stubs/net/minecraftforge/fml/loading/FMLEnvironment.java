package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

// Stand-in for Forge's FMLEnvironment: the stand-in always runs as a client.
public class FMLEnvironment {
	public static final Dist dist = Dist.CLIENT;
}
