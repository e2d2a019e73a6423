// Stand-in for Minecraft's ParticleTypes: holds only the constants this mod uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
	public static final SimpleParticleType f_123744_ = t("flame"), f_123747_ = t("flash"), f_123755_ = t("large_smoke"), f_123759_ = t("poof"), f_123762_ = t("smoke"),
			f_123777_ = t("campfire_cosy_smoke"), f_123783_ = t("ash"), f_123809_ = t("enchant"), f_123810_ = t("end_rod"), f_123813_ = t("explosion"), f_175834_ = t("small_flame");
	public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>();
	static {
		f_123794_.id = new ResourceLocation("block");
	}

	private static SimpleParticleType t(String id) {
		SimpleParticleType p = new SimpleParticleType(false);
		// Sets the id directly instead of registering the type, as Minecraft's ParticleTypes does.
		p.id = new ResourceLocation(id);
		return p;
	}
}
