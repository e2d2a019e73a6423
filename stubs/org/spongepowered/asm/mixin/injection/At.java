// Stand-in for SpongePowered Mixin's @At: where an injection goes.
package org.spongepowered.asm.mixin.injection;

public @interface At {
	String value();
}
