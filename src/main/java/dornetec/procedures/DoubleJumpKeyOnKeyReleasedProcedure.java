/*
 * On release of the double-jump key, applies a stored smash-jump boost once, but only when
 * ENABLESMASHJUMP is on and the persistent flag is set.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DoubleJumpKeyOnKeyReleasedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (((MovementArrowsconfigConfiguration.ENABLESMASHJUMP.get()) == true) && (entity.getPersistentData().m_128471_("movementarrowsJUMPaftersmashcalcLOGIC"))) {
			// Adds to the current vertical speed instead of replacing it; for example, -0.2 plus a
			// stored 0.8 gives 0.6.
			entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), (entity.m_20184_().m_7098_() + (entity.getPersistentData().m_128459_("movementarrowsJUMPaftersmashcalc"))), entity.m_20184_().m_7094_()));
			// Clearing both the amount and the flag makes the boost one-shot for each time it is
			// stored.
			entity.getPersistentData().m_128347_("movementarrowsJUMPaftersmashcalc", 0.0);
			entity.getPersistentData().m_128379_("movementarrowsJUMPaftersmashcalcLOGIC", false);
		}
	}
}
