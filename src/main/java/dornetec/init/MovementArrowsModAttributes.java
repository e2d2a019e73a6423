/*
 * Registers six numeric attributes under the "dornetec" namespace, adds them to
 * EntityType.f_20532_, and carries their values across a player clone. register() hooks the
 * deferred register onto the mod event bus during mod construction. That must happen before
 * addAttributes runs, because addAttributes calls get() on each RegistryObject. The nested Utils
 * class listens on the game event bus and copies all six values from the original player to the
 * new one.
 */
package dornetec.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class MovementArrowsModAttributes {

    /**
     * Each attribute below gets an id of the form "dornetec:<name>". The RegistryObject fields
     * resolve only after this register is attached and its registry event has fired.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES,
            "dornetec");


    // Attributes

    public static final RegistryObject<Attribute> ENABLEWALLRUN = ATTRIBUTES.register("enable_wallrun",
            () -> new RangedAttribute("attribute.dornetec.enable_wallrun", -1, -1, 1).m_22084_(true));

    /**
     * The RangedAttribute arguments are description key, default, minimum and maximum. So every
     * attribute here starts at -1, the bottom of its range, and values are clamped to between -1
     * and 1. Each one is also passed through m_22084_(true).
     */
    public static final RegistryObject<Attribute> ENABLEWALLJUMP = ATTRIBUTES.register("enable_walljump",
            () -> new RangedAttribute("attribute.dornetec.enable_walljump", -1, -1, 1).m_22084_(true));

    public static final RegistryObject<Attribute> ENABLESLIDE = ATTRIBUTES.register("enable_slide",
            () -> new RangedAttribute("attribute.dornetec.enable_slide", -1, -1, 1).m_22084_(true));

    public static final RegistryObject<Attribute> ENABLESMASH = ATTRIBUTES.register("enable_smash",
            () -> new RangedAttribute("attribute.dornetec.enable_smash", -1, -1, 1).m_22084_(true));

    /**
     * This registry name has no underscore, unlike the others. Its id is
     * "dornetec:enablewallhang", and any lookup by id must use that spelling.
     */
    public static final RegistryObject<Attribute> ENABLEWALLHANG = ATTRIBUTES.register("enablewallhang",
            () -> new RangedAttribute("attribute.dornetec.enablewallhang", -1, -1, 1).m_22084_(true));

    // Looked up by id ("dornetec:enable_airmovement") by the air strafe handlers.
    public static final RegistryObject<Attribute> ENABLEAIRMOVEMENT = ATTRIBUTES.register("enable_airmovement",
            () -> new RangedAttribute("attribute.dornetec.enable_airmovement", -1, -1, 1).m_22084_(true));

    @SubscribeEvent
    public static void register(FMLConstructModEvent event) {
        // If the register is never attached, every get() in this class throws, because the
        // RegistryObjects are never filled.
        event.enqueueWork(() -> {
            ATTRIBUTES.register(FMLJavaModLoadingContext.get().getModEventBus());
        });
    }

    /**
     * Runs after the registries are populated, so get() is valid here. Each add gives
     * EntityType.f_20532_ the attribute at its default of -1.
     */
    @SubscribeEvent
    public static void addAttributes(EntityAttributeModificationEvent event) {
        // The first five attributes are added to the same entity type twice in a row; the second
        // add of a pair repeats the first.
        event.add(EntityType.f_20532_, ENABLEWALLRUN.get());
        event.add(EntityType.f_20532_, ENABLEWALLRUN.get());
        event.add(EntityType.f_20532_, ENABLEWALLJUMP.get());
        event.add(EntityType.f_20532_, ENABLEWALLJUMP.get());
        event.add(EntityType.f_20532_, ENABLESLIDE.get());
        event.add(EntityType.f_20532_, ENABLESLIDE.get());
        event.add(EntityType.f_20532_, ENABLESMASH.get());
        event.add(EntityType.f_20532_, ENABLESMASH.get());
        event.add(EntityType.f_20532_, ENABLEWALLHANG.get());
        event.add(EntityType.f_20532_, ENABLEWALLHANG.get());
        event.add(EntityType.f_20532_, ENABLEAIRMOVEMENT.get());
    }

    /**
     * No bus is named, so this listens on the default game event bus, where PlayerEvent.Clone is
     * posted.
     */
    @Mod.EventBusSubscriber
    private class Utils {
        /**
         * For each attribute it reads m_22115_ from the original's instance and passes the value
         * to m_22100_ on the new player's instance. So a value set to 1 before the clone is still
         * 1 afterward, rather than the default -1.
         */
        @SubscribeEvent
        public static void persistAttributes(PlayerEvent.Clone event) {
            Player oldP = event.getOriginal();
            Player newP = event.getEntity();

            // Both players must carry all six attributes, or the lookup on either one has no
            // instance to read or write.
            newP.m_21051_(ENABLEWALLRUN.get()).m_22100_(oldP.m_21051_(ENABLEWALLRUN.get()).m_22115_());
            newP.m_21051_(ENABLEWALLJUMP.get()).m_22100_(oldP.m_21051_(ENABLEWALLJUMP.get()).m_22115_());
            newP.m_21051_(ENABLESLIDE.get()).m_22100_(oldP.m_21051_(ENABLESLIDE.get()).m_22115_());
            newP.m_21051_(ENABLESMASH.get()).m_22100_(oldP.m_21051_(ENABLESMASH.get()).m_22115_());
            newP.m_21051_(ENABLEWALLHANG.get()).m_22100_(oldP.m_21051_(ENABLEWALLHANG.get()).m_22115_());
            newP.m_21051_(ENABLEAIRMOVEMENT.get()).m_22100_(oldP.m_21051_(ENABLEAIRMOVEMENT.get()).m_22115_());
        }
    }

}
