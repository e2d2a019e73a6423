// Stand-in for SpongePowered Mixin's @Mixin: names the target class (the stand-in does not weave mixins).
package org.spongepowered.asm.mixin;

public @interface Mixin {
	Class<?>[] value();
}
