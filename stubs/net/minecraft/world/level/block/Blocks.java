// Stand-in for Minecraft's Blocks: the constants this mod uses and a lookup by id for the console.
// Any minecraft: id answers (solid, hardness 1.5 unless listed; bedrock is unbreakable, -1); other ids are unknown (null).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
	private static final Map<ResourceLocation, Block> BY_ID = new HashMap<>();
	public static final Block f_50016_ = add("air", new Block(false, 0)), f_50069_ = add("stone", new Block(true, 1.5f)),
			f_50083_ = add("fire", new Block(false, 0)), f_50084_ = add("soul_fire", new Block(false, 0));
	static {
		add("water", new LiquidBlock());
		add("lava", new LiquidBlock());
		add("dirt", new Block(true, .5f));
		add("sand", new Block(true, .5f));
		add("grass_block", new Block(true, .6f));
		add("gravel", new Block(true, .6f));
		add("bedrock", new Block(true, -1));
	}

	private static Block add(String id, Block b) {
		b.id = new ResourceLocation(id);
		BY_ID.put(b.id, b);
		return b;
	}

	public static Block byId(String id) {
		ResourceLocation rl = new ResourceLocation(id);
		return !rl.m_135827_().equals("minecraft") ? BY_ID.get(rl) : BY_ID.computeIfAbsent(rl, k -> add(k.m_135815_(), new Block(true, 1.5f)));
	}
}
