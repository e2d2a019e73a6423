package dornetec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TickersTest extends GameTest {
	@Test
	void theRootAdvancementIsGrantedOnTheFirstTick() {
		tick(1);
		assertTrue(output().contains("[server] advancement dornetec:dornetec"), output());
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
		press("key.dornetec.slide");
		tick(1);
		assertFalse(vars(mc.serverPlayer).SlidingHeldDown);
		release("key.dornetec.slide");
		// 20 ticks is the configured slide cooldown
		tick(20);
		press("key.dornetec.slide");
		tick(1);
		assertTrue(vars(mc.serverPlayer).SlidingHeldDown);
	}
}
