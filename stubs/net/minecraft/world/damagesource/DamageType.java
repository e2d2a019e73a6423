package net.minecraft.world.damagesource;

// Stand-in for Minecraft's DamageType: only a type argument here.
public class DamageType {
}
