package dornetec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import dornetec.init.MovementArrowsModAttributes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

class AirStrafeTest extends GameTest {
	/**
	 * Holds the key for two ticks from rest high in the air, facing south, and gives the sideways
	 * (x) motion. The key states reach the server one tick late, so only the second tick strafes.
	 */
	private double fallHolding(String key) {
		ServerPlayer player = mc.serverPlayer;
		tick(1); // the released keys reach the server
		player.m_6034_(0.5, 20, 0.5);
		// Zero motion, so the x motion read afterwards comes only from this fall.
		player.m_20256_(Vec3.f_82478_);
		// The teleport is made on the server player, so the client is brought in line before the
		// key goes down.
		mc.sync();
		press(key);
		tick(2);
		release(key);
		return player.m_20184_().f_82479_;
	}

	@Test
	void aAndDStrafeInTheAirOnlyWithEnableAirmovement() {
		double left = fallHolding("key.left"), right = fallHolding("key.right");
		// An attribute value of 0 turns air movement off for the comparison run. Each test gets a
		// new world, so this does not leak into other tests.
		mc.serverPlayer.m_21051_(MovementArrowsModAttributes.ENABLEAIRMOVEMENT.get()).m_22100_(0);
		double plain = fallHolding("key.left"); // the game's own air control only
		// Only the second tick strafes, so the difference is exactly one tick's 0.02.
		assertEquals(0.02, left - plain, 1e-9); // "sideways (A/D) air strafe speed", left is +x
		assertEquals(-left, right, 1e-9);
	}
}
