/*
 * Runs a smash landing: it plays the smashanimationland animation, throws the lander upward,
 * damages and lifts nearby entities, and can carve out an ellipsoid of blocks around the impact.
 * On the side where m_5776_ is true, the animation is set directly on the client player; otherwise
 * a SetupAnimationsProcedure message goes to the open connections. Particles, damage and block
 * removal need a ServerLevel and read their sizes, amounts and limits from
 * MovementArrowsconfigConfiguration. Each removed block may first be copied into a flying entity
 * that carries its block state.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Comparator;
import java.util.List;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;

public class FallAnimation1combatsmashProcedure {
	/**
	 * The point x, y, z centres the particles, the damage box and the block ellipsoid; entity is
	 * the one that landed.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world.m_5776_()) {
			if (entity instanceof AbstractClientPlayer player) {
				// If the player's data has no entry for dornetec:player_animation, the result is
				// null and the animation is skipped.
				ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
				if (animation != null) {
					animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "smashanimationland"))));
				}
			}
		}
		if (!world.m_5776_()) {
			if (entity instanceof Player) {
				if (world instanceof ServerLevel _serverLevel) {
					// The loop holds the lock on the connection list so it can iterate the list
					// without it changing under other code that locks the same list.
					synchronized (_serverLevel.m_7654_().m_129919_().m_184193_()) {
						for (Connection connection : _serverLevel.m_7654_().m_129919_().m_184193_()) {
							// Only connections passing both checks get the message, which carries
							// the animation name, the lander's m_19879_ id and a true flag.
							if (!connection.m_129537_() && connection.m_129536_())
								MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimationland"), entity.m_19879_(), true), connection,
										NetworkDirection.PLAY_TO_CLIENT);
						}
					}
				}
			}
		}
		// There are seven particle bursts at the impact point; most draw a fresh random speed
		// between 0.2 and 0.5.
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123777_, x, y, z, 60, 0, 0, 0, Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123755_, x, y, z, 20, 0, 0, 0, Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123762_, x, y, z, 20, 0, 0, 0, Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123783_, x, y, z, 60, 0, 0, 0, Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0, (entity.m_20192_()), 0, 0);
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123759_, x, y, z, 5, 0, 0, 0, Mth.m_216263_(RandomSource.m_216327_(), 0.2, 0.5));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123813_, x, y, z, 5, 0, 1, 0, 0);
		// Horizontal velocity is kept and vertical velocity is set to 0.7, bouncing the lander up.
		entity.m_20256_(new Vec3((entity.m_20184_().m_7096_()), 0.7, (entity.m_20184_().m_7094_())));
		Vec3 _center = new Vec3(x, y, z);
		// The box starts at zero size on the centre and is grown by half of SMASHTIER4EXPLOSIONXZ;
		// for example, 8 passes 4. The sort puts the nearest first, but every found entity is
		// handled.
		List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_((MovementArrowsconfigConfiguration.SMASHTIER4EXPLOSIONXZ.get() / 2)), e -> true).stream()
				.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList();
		for (Entity entityiterator : _entfound) {
			// The lander is excluded, so its own smash does not hurt it.
			if (!(entityiterator == entity)) {
				// The damage type comes from the registry by id dornetec:smashdamagetype, with the
				// lander as the source; the amount is SMASHFALLTIER4DAMAGE narrowed to float.
				entityiterator.m_6469_(new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("dornetec:smashdamagetype"))), entity),
						(float) (double) (MovementArrowsconfigConfiguration.SMASHFALLTIER4DAMAGE.get()));
				// Victims take the lander's horizontal velocity and a vertical value of 1, which
				// throws them higher than the lander's 0.7.
				entityiterator.m_20256_(new Vec3((entity.m_20184_().m_7096_()), 1, (entity.m_20184_().m_7094_())));
			}
		}
		if (MovementArrowsconfigConfiguration.SMASHTIER4BREAKS.get()) {
			// Semi-axes of the ellipsoid of blocks removed around the impact point
			int horizontalRadiusSphere = (int) (double) (MovementArrowsconfigConfiguration.SMASHTIER4EXPLOSIONXZ.get()) - 1, verticalRadiusSphere = (int) (double) (MovementArrowsconfigConfiguration.SMASHTIER4EXPLOSIONY.get()) - 1;
			// Each radius is its config value truncated to an int minus one; for example, XZ 5.0
			// and Y 3.0 give 4 and 2, so vertical offsets run from -2 to 2.
			for (int i = -verticalRadiusSphere; i <= verticalRadiusSphere; i++) {
				for (int xi = -horizontalRadiusSphere; xi <= horizontalRadiusSphere; xi++) {
					for (int zi = -horizontalRadiusSphere; zi <= horizontalRadiusSphere; zi++) {
						// A block is inside when the sum of squared offsets over squared radii is
						// at most 1. With radii 4 and 2, offset (4,0,0) gives 1 and is inside,
						// while (4,1,0) gives 1.25 and is not. A radius of 0 yields 0/0, which is
						// NaN and fails the test, so no block breaks.
						if (((1D * (xi * xi)) / (horizontalRadiusSphere * horizontalRadiusSphere) + (1D * (i * i)) / (verticalRadiusSphere * verticalRadiusSphere) + (1D * (zi * zi)) / (horizontalRadiusSphere * horizontalRadiusSphere)) <= 1) {
							// Compares the block's hardness at that position with the config
							// limit. Anything harder than the limit is left in place, and so are
							// unbreakable blocks, whose hardness is negative.
							double hardness = ((world.m_8055_(BlockPos.m_274561_(x + xi, y + i, z + zi))).m_60800_(world, BlockPos.m_274561_(x + xi, y + i, z + zi)));
							if (hardness >= 0 && hardness <= (MovementArrowsconfigConfiguration.SMASHTIER4EXPLOSIONHARDNESS
									.get())) {
								// Where Math.random() is at least 0.31, about 69% of eligible
								// blocks, the block may be launched as debris; the block is
								// removed either way.
								if (Math.random() >= 0.31) {
									// Debris is spawned only for blocks that pass m_60815_.
									if ((world.m_8055_(BlockPos.m_274561_(x + xi, y + i, z + zi))).m_60815_()) {
										if (world instanceof ServerLevel _originServerLevel) {
											// An entity of type f_20450_ has its saved data read,
											// the current block state written into its BlockState
											// tag, and the data loaded back.
											Entity entityinstance = EntityType.f_20450_.m_20615_(_originServerLevel);
											if (entityinstance != null) {
												CompoundTag entityinstanceNBT = entityinstance.m_20240_(new CompoundTag());
												entityinstanceNBT.m_128365_("BlockState", NbtUtils.m_129202_(world.m_8055_(BlockPos.m_274561_(x + xi, y + i, z + zi))));
												entityinstance.m_20258_(entityinstanceNBT);
												entityinstance.m_6034_(x + xi, y + i, z + zi);
												// The random launch velocity is -0.5 to 0.5 on each
												// horizontal axis and 0.3 to 1.1 vertically, so
												// debris always rises.
												entityinstance.m_20256_(new Vec3(Mth.m_216263_(RandomSource.m_216327_(), -0.5, 0.5), Mth.m_216263_(RandomSource.m_216327_(), 0.3, 1.1), Mth.m_216263_(RandomSource.m_216327_(), -0.5, 0.5)));
												_originServerLevel.m_7967_(entityinstance);
											}
										}
									}
								}
								// This runs after the debris has read the block state, so the
								// entity copies the original block; every block that passed the
								// hardness test is replaced, whether or not debris spawned.
								world.m_7731_(BlockPos.m_274561_(x + xi, y + i, z + zi), Blocks.f_50016_.m_49966_(), 3);
							}
						}
					}
				}
			}
		}
	}
}
