/*
 * Declares the movement tuning values of the mod as Forge config entries and builds them into one
 * ForgeConfigSpec. The static block walks one shared builder through named sections. It calls push
 * to open a section, define for each entry and pop to close it, so each key lands under the
 * section open at that moment. Each define call returns the ConfigValue handle kept in a static
 * field, typed by its default: Boolean for true or false, Double for numbers written with D or a
 * decimal point. build runs last and turns the collected entries into SPEC.
 */
package dornetec.configuration;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

/**
 * Holds the gameplay options for slide, smash, slidejump, walljump, wallrun, dash, parry and air
 * movement. Each value is declared once in the static block, and that block must run before SPEC
 * is read or any value is used.
 */
public class MovementArrowsconfigConfiguration {
    /**
     * Declared above the static block so it is already constructed when the block runs; static
     * initializers execute in textual order, and moving this field below the block would leave it
     * null there.
     */
    public final static Builder BUILDER = new ForgeConfigSpec.Builder();
    public final static ForgeConfigSpec SPEC;
    /**
     * Every ConfigValue field here is static final with no initializer, so each must be assigned
     * exactly once in the static block or the class fails to compile; a new setting needs both a
     * field and its define call.
     */
    public static final ConfigValue<Boolean> ENABLESLIDE;
    public static final ConfigValue<Boolean> ENABLESMASH;
    public static final ConfigValue<Boolean> ENABLESLIDEJUMPING;
    public static final ConfigValue<Boolean> ENABLESMASHJUMP;
    public static final ConfigValue<Boolean> ENABLEWALLJUMP;
    public static final ConfigValue<Boolean> ENABLEWALLRUN;
    public static final ConfigValue<Boolean> ENABLEWALLBUMP;
    public static final ConfigValue<Boolean> ENABLEWALLHANG;
    public static final ConfigValue<Double> STARTSLIDINGSPEEDVARIABLE;
    public static final ConfigValue<Boolean> SLIDEJUMPTHINGBUTWITHNOSLIDEJUMP;
    public static final ConfigValue<Double> BASESPEEDNEEDEDFORSLIDE;
    public static final ConfigValue<Double> SLIDEFRICTIONCONFIG;
    public static final ConfigValue<Boolean> SLIDEAUTOMATICALLYDOUBLEJUMPWATER;
    public static final ConfigValue<Double> YSPEEDCAPSLIDE;
    public static final ConfigValue<Double> SPEEDREQUIREDADVANCEDCALCSLIDE;
    public static final ConfigValue<Double> SMASHCOOLDOWN;
    public static final ConfigValue<Double> SMASHFAILERRORCOOLDOWN;
    public static final ConfigValue<String> TEXTWHENSMASHISINCOOLDOWN;
    public static final ConfigValue<Double> SMASHFALLTIER1DAMAGE;
    public static final ConfigValue<Double> SMASHFALLTIER2DAMAGE;
    public static final ConfigValue<Double> SMASHFALLTIER3DAMAGE;
    public static final ConfigValue<Double> SMASHFALLTIER4DAMAGE;
    public static final ConfigValue<Boolean> SMASHTIER4BREAKS;
    public static final ConfigValue<Double> SMASHTIER4EXPLOSIONXZ;
    public static final ConfigValue<Double> SMASHTIER4EXPLOSIONY;
    public static final ConfigValue<Double> SMASHTIER4EXPLOSIONHARDNESS;
    public static final ConfigValue<Double> SMASHTIER4HEIGHT;
    public static final ConfigValue<Double> SMASHTIER3HEIGHT;
    public static final ConfigValue<Double> SMASHTIER2HEIGHT;
    public static final ConfigValue<Double> SMASHTIER1HEIGHT;
    public static final ConfigValue<Boolean> ENABLESLIDEJUMPCROUCH;
    public static final ConfigValue<Double> XZSLIDEJUMPPOWER;
    public static final ConfigValue<Double> YSLIDEJUMPPOWER;
    public static final ConfigValue<Double> WALLJUMPYHEIGHT;
    public static final ConfigValue<Double> WALLJUMPSPEEDGAIN;
    public static final ConfigValue<Double> SEPARATIONWALLFORCEWALLJUMP;
    public static final ConfigValue<Double> FLIPWALLJUMPFORCE;
    public static final ConfigValue<Boolean> WALLJUMPYELLOWDOUBLEJUMP;
    public static final ConfigValue<Boolean> RESETWALLFLIPDOUBLEJUMP;
    public static final ConfigValue<Boolean> ENABLEWALLJUMPINGWHENOTWALLRUNNING;
    public static final ConfigValue<Boolean> WALLRUNRESETJUMP;
    public static final ConfigValue<Double> WALLRUNACCEWLERATIONLEVEL;
    public static final ConfigValue<Double> WALLRUNSPEEDCAPLEVEL;
    public static final ConfigValue<Boolean> SHOULDCONFIGOVERRIDEATTRIBUTES;
    public static final ConfigValue<Boolean> ENABLEDASH;
    public static final ConfigValue<Boolean> ENABLEPARRY;
    public static final ConfigValue<Boolean> ENABLEUPPERCUT;
    public static final ConfigValue<Boolean> ENABLEAIRMOVEMENT;
    public static final ConfigValue<Double> SLIDECOOLDOWNVARIABLE;
    public static final ConfigValue<Boolean> ENABLESLIDEANIM;
    public static final ConfigValue<Double> TIER1SMASHJUMPMULTIPLIER;
    public static final ConfigValue<Double> TIER2SMASHJUMPMULTIPLIER;
    public static final ConfigValue<Double> TIER3SMASHJUMPMULTIPLIER;
    public static final ConfigValue<Double> DASHCOOLDOWNCONFIGVARIABLE;
    public static final ConfigValue<Boolean> ENABLEPARRYGRAVITY;
    public static final ConfigValue<Double> PARRYDAMAGE;
    public static final ConfigValue<Double> PARRYKNOCKBACK;
    public static final ConfigValue<Double> NORMALPARRYAIRPOWERGAIN;
    public static final ConfigValue<Double> PARRYGRAVITYAIRPOWERNUMBAR;
    public static final ConfigValue<Double> AIRMOVEMENTFORWARDSPEED;
    public static final ConfigValue<Double> AIRMOVEMENTBACKWARDSPEED;
    public static final ConfigValue<Double> STRAFESPEEDAIRMOVEMENT;


    static {
        // Every push needs a matching pop before the next push, otherwise the following sections
        // nest inside this one and their keys move to a different path in the file.
        BUILDER.push("Toggle Base Mechanics");
        // The key string is both the name written to the config file and the lookup path; Forge
        // splits keys on dots into nested levels, so the keys here contain none, and renaming a
        // key leaves an existing file's stored value unread so the default applies.
        ENABLESLIDE = BUILDER
                .define("Enable Slide", true);
        // Smash and slidejumping are the only toggles in this section that default to false, so
        // they stay off until a player changes the file.
        ENABLESMASH = BUILDER
                .define("enable smash", false);
        ENABLESLIDEJUMPING = BUILDER
                .define("enable slidejumping  (slidejumping is pretty broken  as of now)", false);
        ENABLESMASHJUMP = BUILDER
                .define("enable smasjump", true);
        ENABLEWALLJUMP = BUILDER
                .define("enable walljump", true);
        ENABLEWALLRUN = BUILDER
                .define("enable wallrun", true);
        ENABLEWALLBUMP = BUILDER
                .define("enable wallbump", true);
        ENABLEWALLHANG = BUILDER
                .define("enable wallhang", true);
        ENABLEDASH = BUILDER
                .define("enable dash", true);
        ENABLEPARRY = BUILDER
                .define("enable parry", true);
        ENABLEUPPERCUT = BUILDER
                .define("enable uppercut", true);
        // Copied into the enable_airmovement attribute at login, which gates the air strafe.
        ENABLEAIRMOVEMENT = BUILDER
                .define("enable airmovement", true);
        BUILDER.pop();
        BUILDER.push("slide");
        // Written as 1.9 without a D suffix; a decimal literal is already a double in Java, so
        // this still yields a ConfigValue<Double>.
        STARTSLIDINGSPEEDVARIABLE = BUILDER
                .define("starting slidingspeed", 1.9);
        SLIDEJUMPTHINGBUTWITHNOSLIDEJUMP = BUILDER
                .define("should slide get canceled if the player jumps? (slidejump already does this, this option is in case slidejump is disabled)", true);
        // 4D makes the default a Double of 4.0; a plain 4 would infer an Integer value and no
        // longer compile against the Double field.
        BASESPEEDNEEDEDFORSLIDE = BUILDER
                .define("minimum blocks/second speed needed to slide", 4D);
        SLIDEFRICTIONCONFIG = BUILDER
                .define("slide friction ", .1D);
        SLIDEAUTOMATICALLYDOUBLEJUMPWATER = BUILDER
                .define("Should slide make the player bounce off water", true);
        YSPEEDCAPSLIDE = BUILDER
                .define("Y speed Cap used for speed multipliers", 8D);
        // The 22 blocks per second threshold here and the 4 blocks per second minimum above are
        // separate entries; nothing in this class checks that one exceeds the other.
        SPEEDREQUIREDADVANCEDCALCSLIDE = BUILDER
                .define("speed required to try using advanced direction calculations", 22D);
        // Minecraft runs 20 game ticks per second, so the default of 20 ticks is one second.
        SLIDECOOLDOWNVARIABLE = BUILDER
                .define("slide Cooldown in ticks", 20D);
        ENABLESLIDEANIM = BUILDER
                .define("enable slide animation", true);
        BUILDER.pop();

        BUILDER.push("Smash");
        // At 20 ticks per second the default 80 ticks is four seconds.
        SMASHCOOLDOWN = BUILDER
                .define("Smash Cooldown in ticks", 80D);
        SMASHFAILERRORCOOLDOWN = BUILDER
                .define("smash Cooldown Removal on Smash Fail", 35D);
        // The only String entry in this class; the message is kept as written, so a player can
        // change the shown text from the config file.
        TEXTWHENSMASHISINCOOLDOWN = BUILDER
                .define("text to display when smash is still on Cooldown", "Smash is Still On CoolDown!");
        // Damage defaults rise by tier, 2, 3.5, 10 and 12, and the heights below rise the same
        // way, 0, 8, 30 and 220; these defines set no range, so nothing here keeps the tiers in
        // order after a player edits them.
        SMASHFALLTIER1DAMAGE = BUILDER
                .define("the damage tier 1 smash does on hit", 2D);
        SMASHFALLTIER2DAMAGE = BUILDER
                .define("the damage tier 2 smash does on hit", 3.5D);
        SMASHFALLTIER3DAMAGE = BUILDER
                .define("the damage tier 3 smash does on hit", 10D);
        SMASHFALLTIER4DAMAGE = BUILDER
                .define("the damage tier 4 smash does on hit", 12D);
        // Only tier 4 has block breaking and explosion settings, and its radius is split in two, 5
        // across X and Z and 4 on Y.
        SMASHTIER4BREAKS = BUILDER
                .define("should tier 4 smash break blocks?", true);
        SMASHTIER4EXPLOSIONXZ = BUILDER
                .define("explosion radius of the tier 4 explosion (XZ)", 5D);
        SMASHTIER4EXPLOSIONY = BUILDER
                .define("explosion radius of the tier 4 explosion (Y)", 4D);
        SMASHTIER4EXPLOSIONHARDNESS = BUILDER
                .define("whats the highest hardness tier4 smash explosion can break?", .8D);
        SMASHTIER4HEIGHT = BUILDER
                .define("smash tier 4 height", 220D);
        SMASHTIER3HEIGHT = BUILDER
                .define("smash tier 3 height", 30D);
        SMASHTIER2HEIGHT = BUILDER
                .define("smash tier 2 height", 8D);
        SMASHTIER1HEIGHT = BUILDER
                .define("smash tier 1 height", 0D);
        // Smashjumpcalc only fires above 3 and spreads half the value over 6 upward steps. The
        // tier 4 landing stores none.
        TIER1SMASHJUMPMULTIPLIER = BUILDER
                .define("smash jump power after a tier 1 smash", 4D);
        TIER2SMASHJUMPMULTIPLIER = BUILDER
                .define("smash jump power after a tier 2 smash", 6D);
        TIER3SMASHJUMPMULTIPLIER = BUILDER
                .define("smash jump power after a tier 3 smash", 8D);
        BUILDER.pop();
        BUILDER.push("slidejump");
        ENABLESLIDEJUMPCROUCH = BUILDER
                .define("should be able to slidejump while crouching", false);
        // Both slidejump multipliers default to 0.7, one for X and Z speed and one for Y.
        XZSLIDEJUMPPOWER = BUILDER
                .define("xz slidejump speed multiplier", .7D);
        YSLIDEJUMPPOWER = BUILDER
                .define("y slidejump speed multiplier", .7D);
        BUILDER.pop();

        BUILDER.push("walljump");
        WALLJUMPYHEIGHT = BUILDER
                .define("Y Height gain On Walljump", 0.5D);
        // comment attaches its text only to the define that follows, so this disclaimer is written
        // above the speed gain key alone in the file.
        WALLJUMPSPEEDGAIN = BUILDER
                .comment("Disclaimer: The difference between walljump speed gain and walljump separation force difference should be always 0.1 if you want a smooth expirience")
                .define("Walljump Speed Gain", .6D);
        SEPARATIONWALLFORCEWALLJUMP = BUILDER
                .define("Walljump Separation from Wall Force", .6D);
        // The default is -0.6, the same size as the two forces above with the opposite sign.
        FLIPWALLJUMPFORCE = BUILDER
                .define("Backwards force on Flip Walljump",  -.6D);
        WALLJUMPYELLOWDOUBLEJUMP = BUILDER
                .define("Should Walljump Reset your YellowDoublejump?", true);
        RESETWALLFLIPDOUBLEJUMP = BUILDER
                .define("Should Wallflip Reset your doublejump to usable", true);
        ENABLEWALLJUMPINGWHENOTWALLRUNNING = BUILDER
                .define("enable Walljumping when not wallrunning", true);
        BUILDER.pop();
        BUILDER.push("wallrun");
        WALLRUNRESETJUMP = BUILDER
                .define("Should Wallrun Reset Your Doublejump?", true);
        WALLRUNACCEWLERATIONLEVEL = BUILDER
                .define("Wallrun Acceleration Level", .08D);
        WALLRUNSPEEDCAPLEVEL = BUILDER
                .define("Wallrun Speed HardCap (blocks/s)", 255D);
        BUILDER.pop();
        BUILDER.push("dash");
        // At 20 ticks per second the default 60 ticks is three seconds.
        DASHCOOLDOWNCONFIGVARIABLE = BUILDER
                .define("Dash Cooldown in ticks", 60D);
        BUILDER.pop();
        BUILDER.push("parry");
        ENABLEPARRYGRAVITY = BUILDER
                .define("enable gravity parry (parrying fall damage)", true);
        PARRYDAMAGE = BUILDER
                .define("damage a parry does to nearby entities", 4D);
        PARRYKNOCKBACK = BUILDER
                .define("parry knockback strength", 1D);
        // Air power is capped at 20; 5 is the cost of a red doublejump.
        NORMALPARRYAIRPOWERGAIN = BUILDER
                .define("air power gained on parry", 5D);
        PARRYGRAVITYAIRPOWERNUMBAR = BUILDER
                .define("air power gained on gravity parry", 5D);
        BUILDER.pop();
        BUILDER.push("airmovement");
        // Added along the look vector on every airborne tick while the forward or backward air
        // movement flag is set, so the backward speed is negative.
        AIRMOVEMENTFORWARDSPEED = BUILDER
                .define("forward air movement speed", .05D);
        AIRMOVEMENTBACKWARDSPEED = BUILDER
                .define("backward air movement speed", -.05D);
        // Strafe defaults to 0.02, less than half the 0.05 forward speed above.
        STRAFESPEEDAIRMOVEMENT = BUILDER
                .define("sideways (A/D) air strafe speed", .02D);
        BUILDER.pop();
        // The section and its key share one name, so this entry sits one level down under a
        // section of the same title.
        BUILDER.push("Should Config override Attributes");
        SHOULDCONFIGOVERRIDEATTRIBUTES = BUILDER
                .comment("if this variable is true attributes will always match the config options, if this variable is set to false attributes will match the config options only by default (thus when they have not been modified)")
                .define("Should Config override Attributes", true);
        BUILDER.pop();

        // Runs after the last pop, so every section above is closed before build turns the
        // collected definitions into SPEC.
        SPEC = BUILDER.build();
    }

}
