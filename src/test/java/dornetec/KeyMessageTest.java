package dornetec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KeyMessageTest extends GameTest {
	@Test
	void wallRunKeyReachesTheServerAndTheClientAgrees() {
		press("key.dornetec.wallrunkey");
		// One tick carries the key message to the server and the sync back to the client.
		tick(1);
		assertTrue(vars(mc.serverPlayer).Wallrunkeyisheldown);
		assertTrue(vars(mc.f_91074_).Wallrunkeyisheldown);
		release("key.dornetec.wallrunkey");
		tick(1);
		assertFalse(vars(mc.serverPlayer).Wallrunkeyisheldown);
		assertFalse(vars(mc.f_91074_).Wallrunkeyisheldown);
	}

	// The key acts on the client at once and on the server when its message arrives, so the
	// server's sync must not reach the client before the client's own run of the same toggle.
	@Test
	void aToggleKeyFlipsOnceOnEachSide() {
		press("key.forward");
		press("key.sprint");
		tick(20);
		press("key.dornetec.slide");
		// The client flips at the press itself, before any tick.
		assertTrue(vars(mc.f_91074_).SlidingHeldDown);
		tick(1);
		assertTrue(vars(mc.serverPlayer).SlidingHeldDown);
		assertTrue(vars(mc.f_91074_).SlidingHeldDown);
		// A cancel animation would mean one side ran the toggle twice and undid the slide.
		assertFalse(output().contains("animationcancel"), output());
	}
}
