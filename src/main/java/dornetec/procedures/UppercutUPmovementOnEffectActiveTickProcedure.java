/*
 * Adds the configured UPPERCUTUPWARDSPOWER to the entity's vertical velocity and keeps x and z
 * unchanged, so each call stacks another boost; a null entity is ignored.
 */
package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class UppercutUPmovementOnEffectActiveTickProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			Entity _ent = entity;
			_ent.m_20256_(new Vec3((_ent.m_20184_().m_7096_()), entity.m_20184_().m_7098_() + (double) (((Double) MovementArrowsconfigConfiguration.UPPERCUTUPWARDSPOWER.get()).doubleValue()),
					(_ent.m_20184_().m_7094_())));
		}
	}
}
