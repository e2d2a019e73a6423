/*
 * Declares the display settings for the smash indicator, a visibility toggle in a GUI section and
 * two screen offsets in a Smash Gui section, and builds them into SPEC once both sections are
 * closed.
 */
package dornetec.configuration;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class MovementarrowsGuiConfigConfiguration {
    public final static Builder BUILDER = new ForgeConfigSpec.Builder();
    public final static ForgeConfigSpec SPEC;

    public static final ConfigValue<Boolean> SHOWSMASHGUI;
    public static final ConfigValue<Double> SMASHXOFFSET;
    public static final ConfigValue<Double> SMASHYOFFSET;

    static {
        BUILDER.push("GUI");
        SHOWSMASHGUI = BUILDER
                .define("Show Smash Gui", false);
        BUILDER.pop();
        BUILDER.push("Smash Gui");
        // The offsets default to 94 and 39 and are Doubles because of the D suffix.
        SMASHXOFFSET = BUILDER
                .define("Smash XZ ScreenPosition", 94D);
        SMASHYOFFSET = BUILDER
                .define("Smash Y ScreenPosition", 39D);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
