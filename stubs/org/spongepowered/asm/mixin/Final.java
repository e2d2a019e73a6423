// Stand-in for SpongePowered Mixin's @Final: marks a shadowed final field.
package org.spongepowered.asm.mixin;

public @interface Final {
}
