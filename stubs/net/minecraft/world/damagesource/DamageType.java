// Stand-in for Minecraft's DamageType: only a type argument here.
package net.minecraft.world.damagesource;

public class DamageType {
}
