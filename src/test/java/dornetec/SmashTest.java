/*
 * Drives the smash from key press to landing and checks its side effects: the animation, cooldown,
 * damage and sound lines the game prints, and the player variables. The active smash effect marks
 * a smash in progress. The drop height picks the landing tier, and each test first waits 82 ticks
 * so the 80-tick cooldown is full.
 */
package dornetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.init.MovementArrowsModMobEffects;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

class SmashTest extends GameTest {
	private ServerPlayer player() {
		return mc.serverPlayer;
	}

	private boolean smashing() {
		return player().m_21023_(MovementArrowsModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get());
	}

	/** Teleports the player to height y and presses smash for one tick. */
	private void smashFrom(double y) {
		player().m_6034_(0.5, y, 0.5);
		mc.sync();
		// A tick passes between the teleport and the press, so the key is seen while the player is
		// in the air at the new height.
		tick(1);
		press("key.dornetec.smash");
		tick(1);
		// Released after one tick, because a second press while airborne cancels the smash (see
		// the last test).
		release("key.dornetec.smash");
	}

	/** Draws the HUD, as the console's frame does. */
	private void frame() {
		// The HUD handlers print what they draw, and the tests read that back from the output.
		MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(new GuiGraphics(), 1f));
	}

	private void mobNextToTheLanding() {
		Mob mob = new Mob(mc.server.m_129783_());
		// One block east of the landing at x 0.5, so inside even the lowest tier's 1.5-block
		// reach.
		mob.m_6034_(1.5, 0, 0.5);
		mc.server.m_129783_().m_7967_(mob);
	}

	@Test
	void smashFromTheAirLandsWithItsTier() {
		tick(82); // the cooldown starts empty and refills in 80 ticks
		mobNextToTheLanding();
		smashFrom(20);
		assertTrue(smashing());
		assertTrue(output().contains("[client] animation dornetec:smashanimation2 on Dev"), output());
		// Using the smash spends the meter: it drops from a full 80 to 1.
		assertEquals(1, vars(player()).SmashCooldown);
		tick(40);
		assertFalse(smashing());
		assertTrue(output().contains("[server] sound minecraft:entity.generic.explode"), output());
		// 7 air power counted during the fall, half of it (rounded) is added
		assertEquals(4, vars(player()).JumpCountX);
		// A drop from 20 gives the smashanimation2 tier, and the mob takes that tier's configured
		// damage, 3.5.
		assertTrue(output().contains("[server] damage Mob 3.5 dornetec:smashdamagetype"), output());
		// A 20-block drop would normally cause fall damage; none may appear after a smash landing.
		assertFalse(output().contains("minecraft:fall"), output());
	}

	@Test
	void theDropHeightPicksTheTier() {
		tick(82);
		mobNextToTheLanding();
		// From 3 blocks, smashanimation0 plays with 2.0 damage; from 40, smashanimation3 plays
		// with 10.0. The 82 ticks in between refill the cooldown.
		smashFrom(3);
		tick(40);
		assertTrue(output().contains("animation dornetec:smashanimation0 on Dev"), output());
		assertTrue(output().contains("damage Mob 2.0 dornetec:smashdamagetype"), output());
		tick(82);
		smashFrom(40);
		// A wait of 80 ticks, because the longer fall takes more ticks to land.
		tick(80);
		assertTrue(output().contains("animation dornetec:smashanimation3 on Dev"), output());
		assertTrue(output().contains("damage Mob 10.0 dornetec:smashdamagetype"), output());
	}

	@Test
	void aTier4SmashBreaksSoftBlocksButNoUnbreakableOnes() {
		BlockPos under = new BlockPos(0, -1, 0), beside = new BlockPos(1, -1, 0);
		mc.server.m_129783_().m_7731_(under, Blocks.byId("minecraft:bedrock").m_49966_(), 3);
		mc.server.m_129783_().m_7731_(beside, Blocks.byId("minecraft:dirt").m_49966_(), 3);
		tick(82);
		// Only a drop this high reaches tier 4, whose landing plays smashanimationland and
		// explodes.
		smashFrom(230);
		tick(120);
		assertTrue(output().contains("animation dornetec:smashanimationland on Dev"), output());
		// "whats the highest hardness tier4 smash explosion can break?" 0.8: dirt (0.5) goes, bedrock (unbreakable) stays
		assertEquals(Blocks.f_50016_, mc.server.m_129783_().m_8055_(beside).m_60734_());
		assertEquals(Blocks.byId("minecraft:bedrock"), mc.server.m_129783_().m_8055_(under).m_60734_());
		// The player ends standing on the kept bedrock at y 0.
		assertEquals(0, player().m_20186_());
	}

	@Test
	void jumpingAfterASmashLandingGivesTheSmashJump() {
		tick(82);
		smashFrom(20);
		tick(40);
		press("key.jump");
		tick(1);
		assertTrue(output().contains("[client] animation dornetec:smashjumpflip on Dev"), output());
		// tier 2 stores 6: half of it lifts the player over 6 ticks, 0.5 a tick
		assertEquals(0.5, player().m_20184_().f_82480_, 1e-9);
		tick(5);
		assertEquals(0.5, player().m_20184_().f_82480_, 1e-9);
		tick(1);
		// After the six lifting ticks, the vertical speed falls below 0.5 and the smash-jump flag
		// is cleared.
		assertTrue(player().m_20184_().f_82480_ < 0.5);
		assertFalse(vars(player()).movementarrowsJUMPaftersmashcalcLOGIC);
	}

	@Test
	void theMeterShowsTheCooldownStage() throws Exception {
		Path gui = Path.of("run/config/Movement Arrows/Movement Arrows GUI.toml");
		tick(82);
		frame();
		assertFalse(output().contains("hud"), output());
		// switched on in the GUI config file, which the game then reloads
		Files.writeString(gui, Files.readString(gui).replace("\"Show Smash Gui\" = false", "\"Show Smash Gui\" = true"));
		// SPEC.load rereads the edited file, so the change applies at once.
		MovementarrowsGuiConfigConfiguration.SPEC.load(gui);
		try {
			smashFrom(20);
			tick(40);
			frame();
			// the client's cooldown 42 of 80: below 9/17 of it; drawn at half the width + 94, the height - 39
			assertEquals(42, vars(mc.f_91074_).SmashCooldown);
			assertTrue(output().contains("[client] hud blit dornetec:textures/screens/smashload80.png at 307,201"), output());
			assertTrue(output().contains("[client] hud text \"9.0\" at 325,205"), output());
		} finally {
			// The GUI file is shared by every test in the run, so it is switched back and reloaded
			// even if an assertion failed.
			Files.writeString(gui, Files.readString(gui).replace("\"Show Smash Gui\" = true", "\"Show Smash Gui\" = false"));
			MovementarrowsGuiConfigConfiguration.SPEC.load(gui);
		}
	}

	@Test
	void smashNeedsAFullCooldownAndTheAir() {
		tick(82);
		// Pressed while standing on the ground: the smash is refused and the cooldown stays full
		// at 80.
		press("key.dornetec.smash");
		tick(1);
		release("key.dornetec.smash");
		assertFalse(smashing());
		assertEquals(80, vars(player()).SmashCooldown);
		smashFrom(20);
		tick(40);
		// Pressed right after the first landing, when the meter is only about half refilled, so it
		// is refused with a chat hint; 40 more ticks fill it.
		smashFrom(20);
		assertFalse(smashing());
		assertTrue(output().contains("[client] chat Smash is Still On CoolDown!"), output());
		tick(40);
		smashFrom(20);
		assertTrue(smashing());
	}

	@Test
	void pressingSmashAgainInTheAirCancelsIt() {
		tick(82);
		smashFrom(20);
		tick(5);
		press("key.dornetec.smash");
		tick(1);
		release("key.dornetec.smash");
		assertFalse(smashing());
		assertTrue(output().contains("[client] animation dornetec:animationcancel on Dev"), output());
		// Cancelling does not refund the meter; it stays spent at 1.
		assertEquals(1, vars(player()).SmashCooldown);
	}
}
