// Stand-in for SpongePowered Mixin's CallbackInfo: the last parameter of an injection handler.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
