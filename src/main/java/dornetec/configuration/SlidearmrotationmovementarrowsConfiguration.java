/*
 * Declares settings for an optional sliding hands pose: an enable switch, X, Y and Z rotation and
 * position for the main hand and offhand, and a time to reach that pose. Each group sits in its
 * own section, so keys stay apart even where groups share axis letters. All fourteen values are
 * built into SPEC at the end.
 */
package dornetec.configuration;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class SlidearmrotationmovementarrowsConfiguration {
    public final static Builder BUILDER = new ForgeConfigSpec.Builder();
    public final static ForgeConfigSpec SPEC;
    public static final ConfigValue<Boolean> ENABLESLIDEXPERIMENTALANIMATIONS;
    public static final ConfigValue<Double> SLIDEMAINHANDROTATIONX;
    public static final ConfigValue<Double> SLIDEMAINHANDROTATIONY;
    public static final ConfigValue<Double> SLIDEMAINHANDROTATIONZ;
    public static final ConfigValue<Double> SLIDEOFFHANDROTATIONX;
    public static final ConfigValue<Double> SLIDEOFFHANDROTATIONY;
    public static final ConfigValue<Double> SLIDEOFFHANDROTATIONZ;
    public static final ConfigValue<Double> SLIDEMAINHANDPOSITIONX;
    public static final ConfigValue<Double> SLIDEMAINHANDPOSITIONY;
    public static final ConfigValue<Double> SLIDEMAINHANDPOSITIONZ;
    public static final ConfigValue<Double> SLIDEOFFHANDPOSITIONZ;
    public static final ConfigValue<Double> SLIDEOFFHANDPOSITIONY;
    public static final ConfigValue<Double> SLIDEOFFHANDPOSITIONX;
    public static final ConfigValue<Double> POSITIONTIMESLIDETHINGCOOL;

    static {
        BUILDER.push("Slide Experimental Hands Animation");
        ENABLESLIDEXPERIMENTALANIMATIONS = BUILDER
                .define("enable Slide Experimental Hands Animation", false);
        BUILDER.pop();

        BUILDER.push("MainHand Rotation");
        SLIDEMAINHANDROTATIONX = BUILDER
                .define("MainHand Rotation X", 0D);
        SLIDEMAINHANDROTATIONY = BUILDER
                .define("MainHand Rotation Y", 0D);
        // Among the pose values only three defaults are nonzero: main hand rotation Z is 60, while
        // offhand rotation Z and main hand position Z are both -0.7; every other rotation and
        // position starts at 0.
        SLIDEMAINHANDROTATIONZ = BUILDER
                .define("MainHand Rotation Z", 60D);
        BUILDER.pop();
        BUILDER.push("OffHand Rotation");
        SLIDEOFFHANDROTATIONX = BUILDER
                .define("OffHand Rotation X", 0D);
        SLIDEOFFHANDROTATIONY = BUILDER
                .define("OffHand Rotation Y", 0D);
        SLIDEOFFHANDROTATIONZ = BUILDER
                .define("OffHand Rotation Z", -.7D);
        BUILDER.pop();

        BUILDER.push("MainHand Position");
        SLIDEMAINHANDPOSITIONX = BUILDER
                .define("MainHand Position X", 0D);
        SLIDEMAINHANDPOSITIONY = BUILDER
                .define("MainHand Position Y", 0D);
        SLIDEMAINHANDPOSITIONZ = BUILDER
                .define("MainHand Position Z", -.7D);
        BUILDER.pop();
        BUILDER.push("OffHand Position");
        // The offhand position is defined in Z, Y, X order, the reverse of the other groups; each
        // field still gets the axis named in its own key.
        SLIDEOFFHANDPOSITIONZ = BUILDER
                .define("OffHand Position Z", 0D);
        SLIDEOFFHANDPOSITIONY = BUILDER
                .define("OffHand Position Y", 0D);
        SLIDEOFFHANDPOSITIONX = BUILDER
                .define("OffHand Position X", 0D);
        BUILDER.pop();
        // The section and its single key share one name, so the value sits one level down under a
        // section of the same title.
        BUILDER.push("time it takes to get to the position/rotation");
        POSITIONTIMESLIDETHINGCOOL = BUILDER
                .define("time it takes to get to the position/rotation", 220D);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
