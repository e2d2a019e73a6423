// Stand-in for Minecraft's Abilities: holds only the members this mod calls (nobody flies here).
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean f_35935_;
}
