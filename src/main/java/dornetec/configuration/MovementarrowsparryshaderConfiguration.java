/*
 * Declares the parry screen effect settings in three sections: a post shader toggle with its
 * shader path, a white flash toggle, and a stopframe toggle with its length. All of them are built
 * into SPEC at the end.
 */
package dornetec.configuration;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class MovementarrowsparryshaderConfiguration {
    public final static Builder BUILDER = new ForgeConfigSpec.Builder();
    public final static ForgeConfigSpec SPEC;
    public static final ConfigValue<Boolean> APPLYPARRYSHADER;
    public static final ConfigValue<String> SHADERTOPARRYAPPLY;
    public static final ConfigValue<Boolean> SHOWPARRYFLASHWHITE;
    public static final ConfigValue<Boolean> ENABLEPARRYSTOPFRAME;
    public static final ConfigValue<Double> PARRYTIMESTOPMILLIS;

    static {
        BUILDER.push("Parry Shaders");
        APPLYPARRYSHADER = BUILDER
                .define("Apply Parry Shader", false);
        // The default is a resource location in namespace:path form, but the entry stores a plain
        // string, so a malformed path is not rejected here.
        SHADERTOPARRYAPPLY = BUILDER
                .define("Shader to apply on parryflash", "minecraft:shaders/post/Pencil.json");
        BUILDER.pop();
        BUILDER.push("Parry Overlays");
        SHOWPARRYFLASHWHITE = BUILDER
                .define("Enable White Parry Flash", true);
        BUILDER.pop();
        BUILDER.push("Parry Stopframe");
        // Existing config files hold this entry under the key exactly as spelled, so changing the
        // spelling makes them fall back to the default.
        ENABLEPARRYSTOPFRAME = BUILDER
                .define("Eanble Parry Stopframe", true);
        PARRYTIMESTOPMILLIS = BUILDER
                .define("Parry stopframe time in milliseconds", 140D);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
