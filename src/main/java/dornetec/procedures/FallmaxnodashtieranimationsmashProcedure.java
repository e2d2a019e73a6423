package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Tier 3 smash landing, the highest tier a smash reaches without a dash. Like the tier 4 landing
 * (FallAnimation1combatsmashProcedure) it hurts and lifts the entities around the impact, but it
 * breaks no blocks, does not bounce the smasher and plays the short landing animation.
 */
public class FallmaxnodashtieranimationsmashProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Reach 2.5 spans a 5-block box and makes a first burst of 20. The damage is read from the
		// config at each landing, so a changed value applies to the next smash.
		execute(world, x, y, z, entity, MovementArrowsconfigConfiguration.SMASHFALLTIER3DAMAGE.get(), 2.5);
	}

	/**
	 * Shared by the tier 1 to 3 landings, which differ only in damage and reach (the distance from
	 * the impact point that the search box spans in every direction; tier 4 uses 2.5 by default).
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double damage, double reach) {
		// With a null smasher there is no animation, no particles and no damage.
		if (entity == null)
			return;
		Fallanimation0Procedure.execute(world, entity);
		// Particles come only from a server level. The damage loop below has no such check.
		if (world instanceof ServerLevel _level) {
			// The first burst grows with reach: (int)(2.5 * 8) = 20, 2 gives 16, 1.5 gives 12. The
			// second burst is always 5.
			_level.m_8767_(ParticleTypes.f_123755_, x, y, z, (int) (reach * 8), 0, 0, 0, 0.3);
			_level.m_8767_(ParticleTypes.f_123759_, x, y, z, 5, 0, 0, 0, 0.3);
		}
		Vec3 _center = new Vec3(x, y, z);
		// A zero-size box at the impact, grown by reach on every side. The predicate accepts every
		// entity, so items and the smasher are found too.
		for (Entity entityiterator : world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(reach), e -> true)) {
			// The smasher is in the box too and is skipped.
			if (!(entityiterator == entity)) {
				// The damage type is looked up by key for each hit entity, and the smasher is
				// named as its source. Velocity is then replaced, not added, so a victim's own
				// motion is lost.
				entityiterator.m_6469_(new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("dornetec:smashdamagetype"))), entity),
						(float) damage);
				// The smasher's horizontal velocity and half of tier 4's upward push.
				entityiterator.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0.5, entity.m_20184_().m_7094_()));
			}
		}
	}
}
