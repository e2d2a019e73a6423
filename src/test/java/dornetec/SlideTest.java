package dornetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

class SlideTest extends GameTest {
	/** Sprints forward (+z) for 20 ticks, as a user does before sliding. */
	private ServerPlayer run() {
		// The keys stay held after run() returns, and stop() releases them.
		press("key.forward");
		press("key.sprint");
		tick(20);
		return mc.serverPlayer;
	}

	@Test
	void slidingFromARunBoostsItAndReleasingTheKeyEndsIt() {
		ServerPlayer p = run();
		// Forward is +z, so z motion is the run speed.
		double running = p.m_20184_().f_82481_;
		press("key.dornetec.slide");
		tick(3);
		assertTrue(vars(p).SlidingHeldDown);
		// More than twice the run speed after 3 ticks shows the slide boost, not just sprinting.
		assertTrue(p.m_20184_().f_82481_ > 2 * running, "motion " + p.m_20184_());
		assertTrue(output().contains("[client] animation dornetec:slide on Dev"), output());
		release("key.dornetec.slide");
		tick(2);
		assertFalse(vars(p).SlidingHeldDown);
		assertTrue(output().contains("[client] animation dornetec:animationcancel on Dev"), output());
		double cooldown = vars(p).SlideCooldown;
		// The cooldown has already started counting down after the release, so it lies strictly
		// between 0 and its full value.
		assertTrue(cooldown > 0 && cooldown < MovementArrowsconfigConfiguration.SLIDECOOLDOWNVARIABLE.get(), "cooldown " + cooldown);
	}

	@Test
	void jumpingWhileSlidingFlipsAndBoostsTheJump() {
		ServerPlayer p = run();
		press("key.dornetec.slide");
		tick(3);
		double sliding = p.m_20184_().f_82481_;
		press("key.jump");
		tick(1);
		assertTrue(output().contains("[client] animation dornetec:dashflip2 on Dev"), output());
		assertTrue(output().contains("[server] sound dornetec:slidejumpsound"), output());
		// In one tick the jump must raise forward speed by more than half and leave the ground,
		// and the slide must end.
		assertTrue(p.m_20184_().f_82481_ > 1.5 * sliding && !p.m_20096_(), "motion " + p.m_20184_());
		assertFalse(vars(p).SlidingHeldDown);
	}

	@Test
	void standingStillDoesNotSlide() {
		ServerPlayer p = mc.serverPlayer;
		tick(10);
		press("key.dornetec.slide");
		tick(3);
		assertFalse(vars(p).SlidingHeldDown);
		// Exactly 0, because no movement key was ever pressed.
		assertEquals(0, p.m_20184_().f_82481_);
		assertFalse(output().contains("animation dornetec:slide "), output());
	}

	@Test
	void theToggleKeySlidesWithoutBeingHeldAndASecondPressDisarmsIt() {
		ServerPlayer p = run();
		// a double tap within one tick: the second press ends the slide the first one armed
		press("key.dornetec.slidebuttoggle");
		release("key.dornetec.slidebuttoggle");
		press("key.dornetec.slidebuttoggle");
		release("key.dornetec.slidebuttoggle");
		// All four key events land before this one tick, so the server must see two toggles, not
		// one.
		tick(1);
		assertFalse(vars(p).SlidingHeldDown);
		assertFalse(vars(mc.f_91074_).SlidingHeldDown);
		assertFalse(output().contains("animation dornetec:slide "), output());
		// A single tap arms the slide, and the still-held forward and sprint keys give it speed.
		press("key.dornetec.slidebuttoggle");
		release("key.dornetec.slidebuttoggle");
		tick(3);
		assertTrue(vars(p).SlidingHeldDown);
		assertTrue(output().contains("[client] animation dornetec:slide on Dev"), output());
	}

	/** Drops the player straight down from height y with the slide key held; the forward speed the landing slide gives. */
	private double slideLandingFrom(double y) {
		ServerPlayer p = mc.serverPlayer;
		p.m_6034_(0.5, y, 0.5);
		mc.sync();
		press("key.dornetec.slide");
		tick(1);
		// There is no tick cap, so a fall that never lands hangs the test.
		while (!p.m_20096_())
			tick(1);
		assertTrue(vars(p).SlidingHeldDown);
		return p.m_20184_().f_82481_;
	}

	@Test
	void theFallsShareOfALandingSlideIsCapped() {
		tick(2);
		double low = slideLandingFrom(12);
		release("key.dornetec.slide");
		// 40 ticks let the first landing slide finish before the second drop.
		tick(40);
		// both falls are faster than "Y speed Cap used for speed multipliers" 8 allows
		assertEquals(low, slideLandingFrom(30), 1e-9);
	}

	@Test
	void aSlideFromASmashFallOverWaterIsShownToTheOtherClientsToo() {
		// A 5 by 7 patch of water at y = -1, under the drop point and ahead of it in +z.
		for (int x = -2; x <= 2; x++)
			for (int z = -2; z <= 4; z++)
				mc.server.m_129783_().m_7731_(new BlockPos(x, -1, z), Blocks.byId("minecraft:water").m_49966_(), 3);
		// 82 ticks refill the smash cooldown, which takes 80, before the smash.
		tick(82);
		// a drop that ends a tick just below the water's surface, where the slide skips off it
		mc.serverPlayer.m_6034_(0.5, 9, 0.5);
		mc.sync();
		tick(1);
		press("key.dornetec.smash");
		tick(1);
		release("key.dornetec.smash");
		press("key.dornetec.slide");
		tick(25);
		// played on the sliding client, then sent by the server to every client, this one included
		assertEquals(2, output().split("\\[client\\] animation dornetec:slide on Dev", -1).length - 1, output());
	}

	@Test
	void slidingOntoWaterSkipsOffIt() {
		// Water starts at z = 8, so the slide starts on ground and then reaches the water.
		for (int z = 8; z < 30; z++)
			mc.server.m_129783_().m_7731_(new BlockPos(0, -1, z), Blocks.byId("minecraft:water").m_49966_(), 3);
		ServerPlayer p = run();
		press("key.dornetec.slide");
		tick(6);
		// Above y 0.2 and past z 8 after 6 ticks means the player is on top of the water, not in
		// it.
		assertTrue(p.m_20186_() > 0.2 && p.m_20189_() > 8, "position " + p.m_20182_());
		assertTrue(output().contains("[server] sound minecraft:block.wool.step"), output());
		assertTrue(output().contains("[server] advancement dornetec:likeapebbleonwater"), output());
		assertTrue(output().contains("[client] animation dornetec:slidehit on Dev"), output());
	}
}
