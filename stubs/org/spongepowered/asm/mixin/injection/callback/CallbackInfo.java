package org.spongepowered.asm.mixin.injection.callback;

// Stand-in for SpongePowered Mixin's CallbackInfo: the last parameter of an injection handler.
public class CallbackInfo {
}
