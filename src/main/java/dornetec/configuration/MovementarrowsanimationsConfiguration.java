/*
 * Builds a Forge config spec in a static block with one boolean option, Enable Slide Animation, in
 * a Slide section, defaulting to true.
 */
package dornetec.configuration;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

/**
 * Animation toggles.
 */
public class MovementarrowsanimationsConfiguration {
	public final static Builder BUILDER = new ForgeConfigSpec.Builder();
	public final static ForgeConfigSpec SPEC;
	public static final ConfigValue<Boolean> ENABLESLIDEANIM;

	static {
		BUILDER.push("Slide");
		ENABLESLIDEANIM = BUILDER.define("Enable Slide Animation", true);
		BUILDER.pop();

		// Build runs after the push, define and pop above; an option defined after this line would
		// not be part of SPEC.
		SPEC = BUILDER.build();
	}
}
