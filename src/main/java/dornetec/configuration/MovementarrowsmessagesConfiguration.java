/*
 * Declares three boolean tip toggles inside one "Tips" section, each defaulting to true, and
 * builds the spec in the static initializer so the values and SPEC exist before registration reads
 * SPEC.
 */
package dornetec.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class MovementarrowsmessagesConfiguration {
	public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec SPEC;

	public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEDASHMESSAGES;
	public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLEDOUBLEJUMPMESSAGES;
	public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLESMASHMESSAGES;

	static {
		BUILDER.push("Tips");

		ENABLEDASHMESSAGES = BUILDER.define("Enable dash Tips", true);
		ENABLEDOUBLEJUMPMESSAGES = BUILDER.define("Enable Doublejump Tips", true);
		ENABLESMASHMESSAGES = BUILDER.define("Enable Smash Tips", true);

		// Closing the section before build keeps push and pop balanced.
		BUILDER.pop();

		SPEC = BUILDER.build();
	}
}
