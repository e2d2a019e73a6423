/*
 * Checks that loading the mod put its item, effect, particle, sound and attribute into the Forge
 * registries under the expected dornetec ids. It also checks that the config files were written.
 * GameTest prewrote the General file with only two options, so finding "enable wallrun" in it
 * shows that loading filled in the missing options with their defaults.
 */
package dornetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.init.MovementArrowsModAttributes;
import dornetec.init.MovementArrowsModItems;
import dornetec.init.MovementArrowsModMobEffects;
import dornetec.init.MovementArrowsModParticleTypes;
import dornetec.init.MovementArrowsModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

class LoadTest extends GameTest {
	@Test
	void loadingRegistersTheContentAndWritesTheConfigFiles() throws Exception {
		// Each line compares the mod's own registered object with what the registry returns for
		// the id, so a renamed id or a skipped registration fails here.
		assertEquals(MovementArrowsModItems.SPEEDOMETER.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("dornetec:speedometer")));
		assertEquals(MovementArrowsModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("dornetec:smashactivatedpotioneffect")));
		assertEquals(MovementArrowsModParticleTypes.SMASHWHITEPARTICLE.get(), ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("dornetec:smashwhiteparticle")));
		assertEquals(MovementArrowsModSounds.WALLJUMPSFXSOUND.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")));
		assertEquals(MovementArrowsModAttributes.ENABLESMASH.get(), ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_smash")));
		// The test's own setting is read back; every other option is written with its default.
		assertTrue(MovementArrowsconfigConfiguration.ENABLESMASH.get());
		// Read after loading, so it holds what the loader wrote back, not just the two lines
		// GameTest wrote.
		String general = Files.readString(GENERAL);
		assertTrue(general.contains("\"enable wallrun\" = true"), general);
		// One file per config spec; the name is the failure message, so a failed check names the
		// missing file.
		for (String name : new String[] { "General", "GUI", "Tips(failed action hints)", "VFX", "Slide Arm Rotation", "Animations" })
			assertTrue(Files.exists(Path.of("run/config/Movement Arrows/Movement Arrows " + name + ".toml")), name);
	}
}
