package org.spongepowered.asm.mixin;

// Stand-in for SpongePowered Mixin's @Shadow: marks a member of the target class.
public @interface Shadow {
}
