package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * The wall bump: crouching during a wall run (with "enable wallbump") pushes the player away from
 * the wall with the walljump's separation force. The speed along the wall and the vertical speed
 * are kept. Once the player is clear of the wall, AntiWallSlideProcedure ends the wall run.
 */
public class WallbumpProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// The search starts at the horizontal facing, tries at most 4 directions and stops at the
		// first wall.
		Direction wall = entity.m_6350_();
		// The wall is found the way the wall run finds it: 0.6 blocks out at head height, starting
		// from the facing and turning clockwise, so both pick the same wall.
		for (int index0 = 0; index0 < 4; index0++) {
			// The probe sits 0.6 blocks from the player's centre at y + 1.1. Any value above 0
			// there counts as a wall.
			if (world.m_45573_(BlockPos.m_274561_(x + 0.6 * wall.m_122429_(), y + 1.1, z + 0.6 * wall.m_122431_())) > 0) {
				// The force is subtracted along the wall's direction. Facing +x with a force of
				// 0.5, x motion drops by 0.5, while y motion is kept.
				entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() - wall.m_122429_() * MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get(), entity.m_20184_().m_7098_(),
						entity.m_20184_().m_7094_() - wall.m_122431_() * MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get()));
				// Only the first wall found pushes, even in a corner.
				return;
			}
			// If none of the four directions has a wall, the motion is left unchanged.
			wall = wall.m_175362_(Direction.Axis.Y);
		}
	}
}
