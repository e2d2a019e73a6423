/*
 * Declares on and off switches for walljump, wallrun, smash and slide visual effects, each group
 * under its own section, and builds them into SPEC after the last section closes.
 */
package dornetec.configuration;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class MovementarrowsvfxConfiguration{
    public final static Builder BUILDER = new ForgeConfigSpec.Builder();
    public final static ForgeConfigSpec SPEC;

    public static final ConfigValue<Boolean> ENABLEWALLJUMPBREAKPARTICLES;
    public static final ConfigValue<Boolean> WALLJUMPMAGICIRCLEVFX;
    public static final ConfigValue<Boolean> WALLJUMPFLIPVFX;
    public static final ConfigValue<Boolean> ENABLESWALLRUNPARTICLES;
    public static final ConfigValue<Boolean> SHOWWARNINGSMASHMAGICIRCLE;
    public static final ConfigValue<Boolean> ENABLESLIDEPARTICLES;
    static{
        BUILDER.push("Walljump");
        // Five of the six switches default to false; only the smash warning circle is shown with
        // default settings.
        ENABLEWALLJUMPBREAKPARTICLES = BUILDER
                .define("Enable Walljump Break Particles", false);
        WALLJUMPMAGICIRCLEVFX = BUILDER
                .define("Enable Walljump Magic Circle", false);
        WALLJUMPFLIPVFX = BUILDER
                .define("enable Flip Walljump Break Particles", false);
        BUILDER.pop();
        BUILDER.push("Wallrun");
        ENABLESWALLRUNPARTICLES = BUILDER
                .define("Enable Wallrun Particles", false);
        BUILDER.pop();
        BUILDER.push("Smash Vfx");
        // The doubled apostrophes are two literal characters in the Java string, so the key in the
        // file contains them as written.
        SHOWWARNINGSMASHMAGICIRCLE = BUILDER
                .define("Show ''Warning'' Magic Circle where a smash is going to land", true);
        BUILDER.pop();
        BUILDER.push("Slide");
        ENABLESLIDEPARTICLES = BUILDER
                .define("enable slide particles", false);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
