// Stand-in for Minecraft's MobEffectInstance: holds only the members this mod and the stand-in call.
package net.minecraft.world.effect;

public class MobEffectInstance {
	private final MobEffect effect;
	private final int duration, amplifier;

	/**
	 * Drops ambient and visible, which the game keeps.
	 */
	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public MobEffect m_19544_() {
		return effect;
	}

	public int m_19557_() {
		return duration;
	}

	public String toString() {
		return effect + " " + duration + "t amp " + amplifier;
	}
}
