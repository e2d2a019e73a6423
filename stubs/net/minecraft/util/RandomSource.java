// Stand-in for Minecraft's RandomSource: holds only the members this mod calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
	private final Random r = new Random();

	public static RandomSource m_216327_() {
		return new RandomSource();
	}

	public double m_188500_() {
		return r.nextDouble();
	}

	public int m_188503_(int bound) {
		return r.nextInt(bound);
	}
}
