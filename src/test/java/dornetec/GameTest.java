package dornetec;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModLoader;

/**
 * Boots the game stand-in with the mod once per test run, as its start command does, with smash and
 * slide jumping switched on in the General config like a user would, and starts a new world for
 * each test. What the game prints is kept for the assertions.
 */
public abstract class GameTest {
	static final Path GENERAL = Path.of("run/config/Movement Arrows/Movement Arrows General.toml");
	private static boolean loaded;
	private static final PrintStream STDOUT = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	protected Minecraft mc;

	@BeforeEach
	void start() throws Exception {
		// The flag is static: the mod loads once and later tests reuse it.
		if (!loaded) {
			Files.createDirectories(GENERAL.getParent());
			// The file is written before loading, so the config reads these two values. The keys
			// must match the option names exactly, double spaces included. Other options get their
			// defaults.
			Files.writeString(GENERAL, "[\"Toggle Base Mechanics\"]\n\t\"enable smash\" = true\n"
					+ "\t\"enable slidejumping  (slidejumping is pretty broken  as of now)\" = true\n");
			ModLoader.load();
			loaded = true;
		}
		// Each test instance has a new buffer, so output() never sees an earlier test's lines.
		System.setOut(new PrintStream(out, true));
		mc = new Minecraft();
	}

	@AfterEach
	void stop() {
		// Every key is released, so a key still held when one test ends does not carry into the
		// next.
		KeyMapping.ALL.keySet().forEach(key -> KeyMapping.press(key, false));
		System.setOut(STDOUT);
		// The captured output is echoed to the real stdout, so it shows in the log.
		STDOUT.print(out);
	}

	protected void press(String key) {
		KeyMapping.press(key, true);
	}

	protected void release(String key) {
		KeyMapping.press(key, false);
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			mc.tick();
	}

	protected static MovementArrowsModVariables.PlayerVariables vars(Player player) {
		// Null when the player has no capability.
		return player.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	/** Everything the game printed since this test started. */
	protected String output() {
		return out.toString();
	}
}
