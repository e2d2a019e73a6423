package org.spongepowered.asm.mixin;

// Stand-in for SpongePowered Mixin's @Mixin: names the target class (the stand-in does not weave mixins).
public @interface Mixin {
	Class<?>[] value();
}
