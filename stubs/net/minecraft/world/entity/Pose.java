package net.minecraft.world.entity;

// Stand-in for Minecraft's Pose: the poses this mod and the stand-in use.
public enum Pose {
	STANDING, CROUCHING, SWIMMING, SPIN_ATTACK
}
