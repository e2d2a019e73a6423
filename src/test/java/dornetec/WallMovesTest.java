package dornetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Wall at z = -1, so the push is along +z.
 */
class WallMovesTest extends GameTest {
	private ServerPlayer player() {
		return mc.serverPlayer;
	}

	private Vec3 motion() {
		return player().m_20184_();
	}

	/** Sets the block from (x, y0, z0) to (x, y1, z1), as the console's block does. */
	private void fill(int x, int y0, int y1, int z0, int z1, Block block) {
		for (int y = y0; y <= y1; y++)
			for (int z = z0; z <= z1; z++)
				mc.server.m_129783_().m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
	}

	/**
	 * Motion is zeroed and synced so the client twin starts still; leftover speed would skew the
	 * deltas checked next.
	 */
	private void tp(double y) {
		player().m_6034_(0.5, y, 0.5);
		player().m_20256_(Vec3.f_82478_);
		mc.sync();
	}

	@Test
	void wallJumpLiftsAndPushesAwayFromASideWall() {
		fill(0, 5, 6, -1, -1, Blocks.f_50069_); // behind the player, who faces south (+z)
		tp(5);
		// Two ticks of falling, so the jump happens in the air.
		tick(2);
		Vec3 before = player().m_20182_();
		press("key.dornetec.walljump_keybind");
		tick(1);
		// this tick's move is the jump itself: "Y Height gain On Walljump" up, "Walljump
		// Separation from Wall Force" away from the wall
		assertEquals(0.5, player().m_20186_() - before.f_82480_, 1e-9);
		assertEquals(0.6, player().m_20189_() - before.f_82481_, 1e-9);
		assertTrue(output().contains("[server] sound dornetec:walljumpsfxsound"), output());
		assertTrue(output().contains("[client] animation dornetec:walljumpleft on Dev"), output());
	}

	@Test
	void noWallJumpWithoutAWallOrOnTheGround() {
		tp(5);
		tick(2);
		press("key.dornetec.walljump_keybind");
		tick(1);
		// Still falling: without a wall the key gives no lift.
		assertTrue(motion().f_82480_ < 0);
		release("key.dornetec.walljump_keybind");
		fill(0, 1, 1, -1, -1, Blocks.f_50069_);
		fill(0, 0, 7, 1, 1, Blocks.f_50069_); // a tall wall in front: no jump off it from the ground either
		tp(0);
		tick(2);
		press("key.dornetec.walljump_keybind");
		tick(1);
		assertEquals(0, motion().f_82481_);
		assertFalse(output().contains("walljumpsfxsound"), output());
	}

	@Test
	void facingATallWallInTheAirJumpsBackOffItWithItsDust() {
		fill(0, 0, 8, 1, 1, Blocks.f_50069_); // in front of the player, who faces south (+z)
		tp(5);
		tick(2);
		press("key.dornetec.walljump_keybind");
		tick(1);
		// "Backwards force on Flip Walljump" -0.6 along the look, "Y Height gain On Walljump" 0.5 up
		assertTrue(motion().f_82481_ < -0.5 && motion().f_82480_ > 0.4, "" + motion());
		assertTrue(output().contains("[client] animation dornetec:walljumpbackwards on Dev"), output());
		assertTrue(output().contains("[server] particle minecraft:block minecraft:stone x15"), output());
	}

	@Test
	void wallRunHoldsTheHeightAndSpeedsUpThenCrouchingBumpsOffTheWall() {
		// Thirty-two blocks long, so the run stays beside the wall for all the ticks below.
		fill(-1, 5, 8, -1, 30, Blocks.f_50069_); // a wall on the player's left (-x)
		tp(6);
		tick(1);
		press("key.dornetec.wallrunkey");
		press("key.forward");
		tick(3);
		// Forward speed after three ticks, compared with one tick later.
		double speed = motion().f_82481_;
		tick(1);
		assertTrue(vars(player()).wallrunhasbeenwallrunning);
		assertEquals(0, motion().f_82480_);
		assertTrue(motion().f_82481_ > speed + 0.05, "" + motion()); // "Wallrun Acceleration Level" 0.08 against the air drag
		assertTrue(output().contains("[client] animation dornetec:wallrunanimleft on Dev"), output());
		press("key.sneak");
		tick(1);
		// Along +x, away from the wall at x = -1.
		assertEquals(0.6, motion().f_82479_, 1e-9); // pushed off the wall by the separation force
		tick(1);
		// The flag clears on the tick after the push.
		assertFalse(vars(player()).wallrunhasbeenwallrunning);
	}

	@Test
	void landingEndsTheWallRun() {
		fill(-1, 0, 3, -1, 30, Blocks.f_50069_);
		tp(1);
		tick(1);
		press("key.dornetec.wallrunkey");
		press("key.forward");
		tick(2);
		assertTrue(vars(player()).wallrunhasbeenwallrunning);
		release("key.forward"); // without forward the run becomes a slide down the wall
		// Fifteen ticks of sliding are enough to reach the ground from y 1.
		tick(15);
		assertTrue(player().m_20096_());
		assertFalse(vars(player()).wallrunhasbeenwallrunning);
	}

	/** Falls from y 7 past a wall in front (south), top block at y 6, with the hang key held. */
	private void hangAtALedge() {
		fill(0, 5, 6, 1, 1, Blocks.f_50069_);
		tp(7);
		press("key.dornetec.wall_hangkey");
		tick(6);
	}

	@Test
	void wallHangHoldsThePlayerAtALedgeWithTheHandsTilted() {
		hangAtALedge();
		double y = player().m_20186_();
		tick(3);
		assertTrue(vars(player()).ishangingtowall);
		assertEquals(y, player().m_20186_());
		assertTrue(output().contains("[client] animation dornetec:wallhang on Dev"), output());
		PoseStack hand = new PoseStack();
		MinecraftForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, hand, 1f));
		// The hang tilts the hand pose 4 degrees about x.
		assertEquals(4, Math.toDegrees(hand.last().getEulerAnglesXYZ(new Vector3f()).x), 1e-4);
	}

	@Test
	void theHangNeedsALedgeAndEndsWhenTheKeyIsReleased() {
		fill(0, 7, 8, 1, 1, Blocks.f_50069_); // the wall goes on above the head: no ledge
		hangAtALedge();
		// No ledge, so no hang: the player is still falling.
		assertTrue(motion().f_82480_ < 0);
		release("key.dornetec.wall_hangkey");
		// Clears y 7 and 8 again so the wall ends at y 6 for the second hang.
		fill(0, 7, 8, 1, 1, Blocks.f_50016_);
		hangAtALedge();
		assertTrue(vars(player()).ishangingtowall);
		double y = player().m_20186_();
		release("key.dornetec.wall_hangkey");
		tick(3);
		assertFalse(vars(player()).ishangingtowall);
		assertTrue(player().m_20186_() < y);
	}
}
