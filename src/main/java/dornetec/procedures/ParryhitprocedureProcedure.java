/*
 * Handles a successful parry by the given entity against the given damage source. It plays a
 * sound, emits particles, damages and pushes every other entity near (x, y, z), and has the
 * source's player play a being-parried animation, set directly on the client or sent as a message
 * by the server. It counts parries in persistent data to grant advancements at 1, 25 and 100,
 * raises the JumpCountX capability value, and adds extra effects for particular damage types.
 * Capability flags set here are cleared by work queued through MovementArrowsMod.queueServerWork,
 * so they stay set only for that delay.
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
import dornetec.init.MovementArrowsModParticleTypes;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

public class ParryhitprocedureProcedure {
	/**
	 * Returns at once if either argument is null. Sound, particles, the entity search and block
	 * clearing all use x, y, z, while the knockback direction is measured from the parrying
	 * entity's own coordinates.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, DamageSource damagesource, Entity entity) {
		if (damagesource == null || entity == null)
			return;
		double A = 0;
		double XAmount = 0;
		double zAmount = 0;
		double H = 0;
		double CenterZ = 0;
		double CenterY = 0;
		double XAng = 0;
		double CenterX = 0;
		double Strength = 0;
		double O = 0;
		if (world instanceof Level _level)
			_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, 0.7f, 1);
		// Clears both parry GUI flags after a queued delay of 4. Each write is followed by
		// syncPlayerVariables so the client copy matches, and nothing happens if the entity lacks
		// the capability.
		MovementArrowsMod.queueServerWork(4, () -> {
			{
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.isparryKeyPressed = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.redparryheldownguishow = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		});
		// Get parried achievement
		{
			// The negated first check is true for any entity that is not a server player, or whose
			// progress already reports done. The trailing instanceof therefore limits the grant to
			// server players hit by this one damage type, and each criterion the progress returns
			// is then awarded while it is incomplete.
			if (!(entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel
					&& _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parry_this_you_filthy_casual"))).m_8193_())
					&& damagesource.m_276093_(DamageTypes.f_268679_) && entity instanceof ServerPlayer _player) {
				Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parry_this_you_filthy_casual"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (!_ap.m_8193_()) {
					for (String criteria : _ap.m_8219_()) {
						_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
		}
		// lightingboltachivement
		{
			// Same pattern as the block above, for the lightingbolt advancement and a different
			// damage type.
			if (!(entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel
					&& _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:lightingbolt"))).m_8193_())
					&& damagesource.m_276093_(DamageTypes.f_268450_) && entity instanceof ServerPlayer _player) {
				Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:lightingbolt"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (!_ap.m_8193_()) {
					for (String criteria : _ap.m_8219_()) {
						_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
		}
		// Adds one to the stored parry count before any threshold below is read.
		entity.getPersistentData().m_128347_("MovementarrowsnbtParrysuccesachivement", (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1));
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123810_, x, y, z, 55, 1, 1, 1, 0.3);
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123809_, x, y, z, 160, 1, 1, 1, 0.1);
		Strength = MovementArrowsconfigConfiguration.PARRYKNOCKBACK.get();
		CenterX = entity.m_20185_();
		CenterY = entity.m_20186_();
		CenterZ = entity.m_20189_();
		Vec3 center = new Vec3(x, y, z);
		// Searches a 5-block-wide box centred on the parry position and sorts the hits nearest
		// first. The filter accepts every entity, so the parrying entity can be in the list and is
		// skipped below.
		List<Entity> foundEntities = world.m_6443_(Entity.class, new AABB(center, center).m_82400_(2.5), e -> true).stream().sorted(Comparator.comparingDouble(candidate -> candidate.m_20238_(center))).toList();
		for (Entity entityiterator : foundEntities) {
			if (entityiterator != entity) {
				// Each other entity takes PARRYDAMAGE from the dornetec:parriedamage type, with
				// the parrying entity recorded as the source. The type is looked up in the
				// registry on every pass.
				entityiterator.m_6469_((new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("dornetec:parriedamage"))), entity)),
						(float) (double) MovementArrowsconfigConfiguration.PARRYDAMAGE.get());
				// An entity at exactly the parrying entity's coordinates is still damaged but gets
				// no animation and no push.
				if (!(entityiterator.m_20185_() == CenterX && entityiterator.m_20186_() == CenterY && entityiterator.m_20189_() == CenterZ)) {
					if (!(damagesource.m_7639_() == null)) {
						// This branch runs once per pushed entity, so the animation is restarted
						// for each one. The client sets it on the player's layer, and the server
						// uses the next branch to message clients instead.
						if (world.m_5776_() && (damagesource.m_7639_() instanceof AbstractClientPlayer _player)) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null) {
								animation.setAnimation(
										new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "playergetsparriedanim"))));
							}
						}
						if (!world.m_5776_() && (damagesource.m_7639_() instanceof Player) && world instanceof ServerLevel _level) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Connection connection : connections) {
									// Connections for which the first check is true or the second
									// is false are skipped. Every other connection gets the
									// playergetsparriedanim name and the source entity's id.
									if (connection.m_129537_() || !connection.m_129536_())
										continue;
									MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("playergetsparriedanim"),
											(damagesource.m_7639_().m_19879_()), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
					// O is the vertical gap, A the horizontal distance and H the straight-line
					// distance from the parrying entity to the pushed one.
					O = Math.abs((entityiterator.m_20186_() - CenterY));
					A = Math.sqrt(Math.pow((entityiterator.m_20185_() - CenterX), 2) + Math.pow((entityiterator.m_20189_() - CenterZ), 2));
					H = Math.sqrt(Math.pow(O, 2) + Math.pow(A, 2));
					// When A is zero the entity is straight above or below, so it gets no
					// sideways push, which also avoids dividing by zero.
					if (!(A == 0)) {
						// The ratio dx / A lies in [-1, 1], so the result stays within about
						// ±0.99. For example, dx = 1 and dz = 0 give tan(1) ≈ 1.557, or 89.2°, so
						// X ≈ 0.99 and Z = 0. With dx = dz = 1, each ratio is 0.707, giving 48.9°
						// and about 0.54 on both axes.
						XAmount = (Math.toDegrees(Math.tan((entityiterator.m_20185_() - CenterX) / A))) / 90;
						zAmount = (Math.toDegrees(Math.tan((entityiterator.m_20189_() - CenterZ) / A))) / 90;
					} else {
						XAmount = 0;
						zAmount = 0;
					}
					XAng = Math.sin((entityiterator.m_20186_() - CenterY) / H);
					A = XAng;
					// The Y value is a fixed 0.5 whatever O is, so entities below the parry
					// position get the same upward value as those above. Only X and Z scale with
					// Strength.
					entityiterator.m_20256_(new Vec3((XAmount * Strength), .5, (zAmount * Strength)));
				}
			}
		}
		// A non-living entity is compared as the empty stack and so takes the main-hand branch.
		// The inner instanceof then fails, so nothing is called for it.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() == ItemStack.f_41583_.m_41720_()) {
			if (entity instanceof LivingEntity _entity)
				_entity.m_21011_(InteractionHand.MAIN_HAND, true);
		} else {
			if (entity instanceof LivingEntity _entity)
				_entity.m_21011_(InteractionHand.OFF_HAND, true);
		}
		// The five excluded damage types are exactly those handled by the air-power, fire and
		// explosion branches below. The generic parry particle therefore appears only when none of
		// those apply, the m_6060_ check is false and the source has an entity.
		if (!damagesource.m_276093_(DamageTypes.f_268448_) && !damagesource.m_276093_(DamageTypes.f_268565_) && !damagesource.m_276093_(DamageTypes.f_268671_) && !damagesource.m_276093_(DamageTypes.f_268631_)
				&& !damagesource.m_276093_(DamageTypes.f_268468_) && !entity.m_6060_() && !(damagesource.m_7639_() == null)) {
			// After a delay of 2, spawns one particle at the source entity's position. Its height
			// is raised by a random integer built from the parrying entity's m_20192_ value and
			// half of it, both truncated to int.
			MovementArrowsMod.queueServerWork(2, () -> {
				if (world instanceof ServerLevel _level)
					_level.m_8767_(MovementArrowsModParticleTypes.PARRYPARTICLE.get(), (damagesource.m_7639_().m_20185_()),
							((Mth.m_216271_(RandomSource.m_216327_(), (int) (entity.m_20192_()), (int) ((entity.m_20192_()) / 2))) + (damagesource.m_7639_().m_20186_())),
							(damagesource.m_7639_().m_20189_()), 1, 0.3, 0.1, 0.3, 0.1);
			});
		}
		// Thresholds are checked from highest to lowest, and each advancement is granted only
		// while its progress is incomplete. For example, a count of 25 passes the deepparried and
		// ultraparry checks but not letmesoloher.
		if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") >= 100) {
			if (entity instanceof ServerPlayer _player) {
				Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (!_ap.m_8193_()) {
					for (String criteria : _ap.m_8219_()) {
						_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
		}
		if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") >= 25) {
			if (entity instanceof ServerPlayer _player) {
				Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (!_ap.m_8193_()) {
					for (String criteria : _ap.m_8219_()) {
						_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
		}
		if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") >= 1) {
			if (entity instanceof ServerPlayer _player) {
				Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraparry"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (!_ap.m_8193_()) {
					for (String criteria : _ap.m_8219_()) {
						_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
		}
		{
			// PARRYFLASH is set now and cleared by the work queued below after a delay of 5. Both
			// writes sync to the client.
			boolean _setval = true;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.PARRYFLASH = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		MovementArrowsMod.queueServerWork(5, () -> {
			{
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.PARRYFLASH = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		});
		// Air power is added only while JumpCountX is below 20. Without the capability, reads fall
		// back to a fresh PlayerVariables and the ifPresent writes do nothing.
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX) < 20) {
			// For this damage type, the gain is PARRYGRAVITYAIRPOWERNUMBAR and applies only when
			// ENABLEPARRYGRAVITY is on, so with it off this type adds nothing. Every other type
			// adds NORMALPARRYAIRPOWERGAIN.
			if (damagesource.m_276093_(DamageTypes.f_268671_)) {
				if (MovementArrowsconfigConfiguration.ENABLEPARRYGRAVITY.get()) {
					{
						double _setval = (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX)
								+ MovementArrowsconfigConfiguration.PARRYGRAVITYAIRPOWERNUMBAR.get());
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.JumpCountX = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			} else {
				{
					double _setval = (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX)
							+ MovementArrowsconfigConfiguration.NORMALPARRYAIRPOWERGAIN.get());
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.JumpCountX = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
			// Steps JumpCountX down by 1 while it is above 20, for at most 20 steps. For example,
			// 15 + 10 = 25 ends at 20, 20.5 ends at 19.5, and anything above 40 stays above 20.
			for (int index0 = 0; index0 < 20; index0++) {
				if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX) > 20) {
					{
						double _setval = (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX) - 1);
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.JumpCountX = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		}
		// Runs for two damage types or when the entity's m_6060_ check is true. It calls m_20095_,
		// spawns particles spread vertically by half of m_20206_, then clears blocks around the
		// parry position.
		if (damagesource.m_276093_(DamageTypes.f_268631_) || damagesource.m_276093_(DamageTypes.f_268468_) || entity.m_6060_()) {
			entity.m_20095_();
			if (world instanceof ServerLevel _level)
				_level.m_8767_(MovementArrowsModParticleTypes.FIREPARRYPARTICLE.get(), x,
						((Mth.m_216271_(RandomSource.m_216327_(), (int) (entity.m_20192_()), (int) ((entity.m_20192_()) / 2))) + y), z, 1, 0.2, 0.1, 0.2, 0.1);
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_123762_, x, y, z, 25, 0.1, (entity.m_20206_()) / 2, 0.1, 0.1);
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_123744_, x, y, z, 10, 0.1, (entity.m_20206_()) / 2, 0.1, 0.1);
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_175834_, x, y, z, 10, 0.1, (entity.m_20206_()) / 2, 0.1, 0.1);
			// Clear the two block types in a half-ellipsoid above the parry position
			{
				// The x1 and z1 offsets run from -2 to 2 and y1 from 0 to 2, so only the parry
				// layer and the two layers above it are tested.
				final int radius = 2;
				final int height = 3;
				for (int y1 = 0; y1 < height; y1++) {
					if (y1 != height) {
						for (int x1 = -radius; x1 <= radius; x1++) {
							for (int z1 = -radius; z1 <= radius; z1++) {
								double dx = x1 * x1;
								double dy = y1 * y1;
								double dz = z1 * z1;
								// A position is kept when (x1² + z1²) / 4 + y1² / 9 ≤ 1, written
								// as (x1, y1, z1). For example, (2, 0, 0) gives exactly 1 and is
								// cleared, (2, 0, 1) gives 1.25 and is not, and (1, 2, 0) gives
								// about 0.69 and is.
								double dista = (dx / (radius * radius)) + (dy / (height * height)) + (dz / (radius * radius));
								if (dista <= 1) {
									// Only the two listed block types are replaced, with the
									// default state of Blocks.f_50016_ and flag 3. Every other
									// block inside the shape is left alone.
									if (world.m_8055_(BlockPos.m_274561_(x + x1, y + y1, z + z1)).m_60734_() == Blocks.f_50083_
											|| world.m_8055_(BlockPos.m_274561_(x + x1, y + y1, z + z1)).m_60734_() == Blocks.f_50084_)
										world.m_7731_(BlockPos.m_274561_(x + x1, y + y1, z + z1), Blocks.f_50016_.m_49966_(), 3);
								}
							}
						}
					}
				}
			}
		}
		// Spawns a single particle at the parry position with the same random height offset as the
		// fire branch, spread by 1 on X and Z.
		if (damagesource.m_276093_(DamageTypes.f_268448_) || damagesource.m_276093_(DamageTypes.f_268565_)) {
			if (world instanceof ServerLevel _level)
				_level.m_8767_(MovementArrowsModParticleTypes.EXPLOSIONPARRYPARTICLE.get(), x,
						((Mth.m_216271_(RandomSource.m_216327_(), (int) (entity.m_20192_()), (int) ((entity.m_20192_()) / 2))) + y), z, 1, 1, 0.1, 1, 0.1);
		}
	}
}
