package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Tier 1 smash landing, the lowest tier: the tier 3 landing with its own damage and a reach of 1.5
 * blocks.
 */
public class Fallanimation3combatsmashProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Reach 1.5 spans a 3-block box around the impact and makes a first particle burst of
		// (int)(1.5 * 8) = 12.
		FallmaxnodashtieranimationsmashProcedure.execute(world, x, y, z, entity, MovementArrowsconfigConfiguration.SMASHFALLTIER1DAMAGE.get(), 1.5);
	}
}
