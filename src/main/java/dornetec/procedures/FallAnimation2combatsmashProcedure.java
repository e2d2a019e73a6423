package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Tier 2 smash landing: the tier 3 landing with its own damage and a reach of 2 blocks.
 */
public class FallAnimation2combatsmashProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Reach 2 spans a 4-block box around the impact and makes a first particle burst of
		// (int)(2 * 8) = 16.
		FallmaxnodashtieranimationsmashProcedure.execute(world, x, y, z, entity, MovementArrowsconfigConfiguration.SMASHFALLTIER2DAMAGE.get(), 2);
	}
}
