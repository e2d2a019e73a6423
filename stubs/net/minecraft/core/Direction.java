// Stand-in for Minecraft's Direction: holds only the members this mod calls (horizontal directions).
package net.minecraft.core;

public enum Direction {
	SOUTH(0, 1), WEST(-1, 0), NORTH(0, -1), EAST(1, 0);

	private final int x, z;

	Direction(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int m_122429_() {
		return x;
	}

	public int m_122431_() {
		return z;
	}

	// getClockWise around an axis; only Y is used: NORTH -> EAST -> SOUTH -> WEST.
	public Direction m_175362_(Axis axis) {
		// Ignores the axis, while Minecraft's turns around the given one.
		return values()[(ordinal() + 1) % 4];
	}

	// fromYRot: yaw 0 faces south, 90 west, 180 north, 270 east.
	public static Direction m_122364_(double yaw) {
		return values()[(int) Math.floor(yaw / 90 + 0.5) & 3];
	}

	public enum Axis {
		X, Y, Z
	}
}
