/*
 * Checks the per-tick bookkeeping. The root advancement is granted on the first tick. At rest,
 * parry and uppercut sit at -1, slide and dash cooldowns at 0, and three dashes are kept. The
 * slide cooldown counts down one per tick until a new slide can start.
 */
package dornetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dornetec.network.MovementArrowsModVariables;

class TickersTest extends GameTest {
	@Test
	void theRootAdvancementIsGrantedOnTheFirstTick() {
		tick(1);
		assertTrue(output().contains("[server] advancement dornetec:dornetec"), output());
	}

	@Test
	void atRestTheCooldownsStayAtTheirRestValuesWithAllThreeDashes() {
		tick(5);
		MovementArrowsModVariables.PlayerVariables v = vars(mc.serverPlayer);
		assertEquals(-1, v.Parrypresscooldown);
		assertEquals(-1, v.UppercutCoolDown);
		assertEquals(0, v.SlideCooldown);
		assertEquals(0, v.DashCooldown);
		assertEquals(0, v.slidingspeed);
		assertEquals(3, v.amountofdashesleft);
	}

	@Test
	void theSlideCooldownCountsDownSoTheNextSlideCanStart() {
		press("key.forward");
		press("key.sprint");
		tick(20);
		press("key.dornetec.slide");
		tick(5);
		release("key.dornetec.slide");
		tick(1);
		// The cooldown as it stands one tick after the slide ended.
		double cooldown = vars(mc.serverPlayer).SlideCooldown;
		press("key.dornetec.slide");
		tick(1);
		// A press while the cooldown runs starts no slide.
		assertFalse(vars(mc.serverPlayer).SlidingHeldDown);
		release("key.dornetec.slide");
		// one a tick: 20 ticks is the configured slide cooldown
		tick(4);
		// Five ticks after the reading (1 + 4), it has dropped by exactly 5.
		assertEquals(cooldown - 5, vars(mc.serverPlayer).SlideCooldown);
		tick(16);
		press("key.dornetec.slide");
		tick(1);
		// 21 ticks have now passed since the reading, more than the configured 20, so the cooldown
		// has run out and the press slides.
		assertTrue(vars(mc.serverPlayer).SlidingHeldDown);
	}
}
