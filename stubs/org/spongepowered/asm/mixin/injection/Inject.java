// Stand-in for SpongePowered Mixin's @Inject: a handler injected into a target method.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
	String[] method();

	At[] at();

	boolean remap() default true;
}
