package net.minecraftforge.fml.config;

// Stand-in for Forge's ModConfig: only its Type enum is used.
public class ModConfig {
	public enum Type {
		COMMON
	}
}
