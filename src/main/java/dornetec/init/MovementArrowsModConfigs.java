/*
 * Registers six configuration specs with the mod loader as COMMON files during mod construction.
 * The annotation on the class attaches it to the MOD event bus, and the loader calls register once
 * when construction fires. Reading each SPEC field makes its class build the spec first, as the
 * messages configuration's static block does.
 */
package dornetec.init;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.configuration.MovementarrowsanimationsConfiguration;
import dornetec.configuration.MovementarrowsmessagesConfiguration;
import dornetec.configuration.MovementarrowsvfxConfiguration;
import dornetec.configuration.SlidearmrotationmovementarrowsConfiguration;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;

/**
 * The modid must equal this mod's id, or the subscriber is attached to no bus of this mod.
 */
@Mod.EventBusSubscriber(modid = "dornetec", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MovementArrowsModConfigs {
	@SubscribeEvent
	public static void register(FMLConstructModEvent event) {
		// enqueueWork defers the six registrations so they run in order on the main thread, not
		// during the parallel dispatch of construction events.
		event.enqueueWork(() -> {
			// All six files are COMMON type and sit in one subfolder; the file name is part of
			// what players edit, so changing it orphans existing files.
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementArrowsconfigConfiguration.SPEC,
					"Movement Arrows/Movement Arrows General.toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementarrowsGuiConfigConfiguration.SPEC,
					"Movement Arrows/Movement Arrows GUI.toml");
			// Each path pairs one spec with one file; this one holds the three Tips toggles.
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementarrowsmessagesConfiguration.SPEC,
					"Movement Arrows/Movement Arrows Tips(failed action hints).toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementarrowsvfxConfiguration.SPEC,
					"Movement Arrows/Movement Arrows VFX.toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SlidearmrotationmovementarrowsConfiguration.SPEC,
					"Movement Arrows/Movement Arrows Slide Arm Rotation.toml");
			ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MovementarrowsanimationsConfiguration.SPEC,
					"Movement Arrows/Movement Arrows Animations.toml");
		});
	}
}
