// Stand-in for Forge's OnlyIn: marks client-only code (no effect here).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface OnlyIn {
	Dist value();
}
