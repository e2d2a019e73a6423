package org.spongepowered.asm.mixin;

// Stand-in for SpongePowered Mixin's @Final: marks a shadowed final field.
public @interface Final {
}
