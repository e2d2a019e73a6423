package org.spongepowered.asm.mixin.injection;

// Stand-in for SpongePowered Mixin's @At: where an injection goes.
public @interface At {
	String value();
}
