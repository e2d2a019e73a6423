/*
 * Handles a parry attempt by an entity standing at (x, y, z). The parry goes ahead when
 * Parrypresscooldown is -1, which starts the configured cooldown. Failing that, it goes ahead when
 * JumpCountX is at least 10, which spends 10 of it. Otherwise nothing happens. A successful
 * attempt scans a box around the point, then knocks shulker bullets, falling blocks, primed TNT
 * and in-flight projectiles along the entity's look direction. Each parried object spawns
 * particles, plays a sound, bumps a persistent parry counter that grants advancements at 1, 25 and
 * 100, flashes PARRYFLASH for three server ticks and swings the main hand.
 */
package dornetec.procedures;

import java.util.Comparator;
import java.util.List;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds no state of its own; everything it reads or changes lives in the entity's capability, its
 * persistent data and the world.
 */
public class ParryprojectileprocedureProcedure {
	/**
	 * The point (x, y, z) is both the center of the search box and where every parry sound is
	 * played. The world may be server or client side, and that choice decides how particles and
	 * sounds are produced.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Every later step reads or writes this entity, so a null caller ends the call with no
		// effect.
		if (entity == null)
			return;
		// When the capability is missing, orElse reads a fresh PlayerVariables, but the ifPresent
		// writers below do nothing, so such an entity is never changed. Setting the cooldown away
		// from -1 sends a repeat call to the JumpCountX branch until the value is -1 again.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown == -1) {
			{
				// The cooldown starts before the scan, so it is used up even when nothing in range
				// gets parried.
				double _setval = (double) MovementArrowsconfigConfiguration.PARRYCOOLDOWN.get();
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Parrypresscooldown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// The zero-size box at the point is grown by 3 on every axis, giving a 6 by 6 by 6
			// cube rather than a sphere. An entity near a corner, about 5.2 blocks away, still
			// counts.
			Vec3 center = new Vec3(x, y, z);
			// Results are sorted by squared distance to the point, nearest first. Nearer objects
			// are therefore handled first, and they are the ones that reach the counter
			// milestones.
			List<Entity> levelEntities = world.m_6443_(Entity.class, new AABB(center, center).m_82400_((double) 3), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(center))).toList();
			for (Entity entityiterator : levelEntities) {
				// These three kinds are parried with no owner check and no JumpCountX reward. The
				// parrying entity can also be in this list, which is why pushes below skip it.
				if (entityiterator instanceof ShulkerBullet || entityiterator instanceof FallingBlockEntity || entityiterator instanceof PrimedTnt) {
					// Particles are only spawned through a server level: 50 at the object's
					// position, spread 0.5 on each axis, with speed 0. On a client this step does
					// nothing.
					if (world instanceof ServerLevel _level)
						_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), (int) 50, 0.5, 0.5, 0.5, 0);
					// On the server the sound is broadcast with no excluded player. On a client it
					// is played only locally. Either way it plays at the caller's point, at volume
					// 0.5 and pitch 1.
					if (world instanceof Level _level) {
						if (!_level.m_5776_()) {
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS,
									(float) 0.5, 1);
						} else {
							// The final false plays the sound at once instead of delaying it by
							// distance.
							_level.m_7785_(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, (float) 0.5,
									1, false);
						}
					}
					{
						// The counter is a double in the entity's persistent data. A missing key
						// reads as 0, so the first parry makes it 1.
						CompoundTag _tag = entity.getPersistentData();
						_tag.m_128347_("MovementarrowsnbtParrysuccesachivement", entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1);
					}
					// Milestones use exact equality. Every parry adds exactly 1, so each milestone
					// is met on a single increment. Only a ServerPlayer can be granted an
					// advancement. It receives every criterion still missing, and nothing happens
					// if the advancement is already done.
					if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 100) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					// Same grant pattern at the 25th counted parry.
					if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 25) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					// Same grant pattern on the very first counted parry.
					if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 1) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraparry"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					{
						// PARRYFLASH is set and synced right away, and the task queued below
						// clears it 3 server ticks later. When one call parries several objects,
						// each queues its own reset, and they all land on the same tick.
						boolean _setval = true;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.PARRYFLASH = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					MovementArrowsMod.queueServerWork(3, () -> {
						{
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.PARRYFLASH = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					});
					// The main-hand swing plays once per parried object, not once per call.
					if (entity instanceof LivingEntity _entity)
						_entity.m_21011_(InteractionHand.MAIN_HAND, true);
					// Keeps the parrying entity from pushing itself. This only matters when that
					// entity is itself one of the three hazard types.
					if (!((entityiterator) == (entity))) {
						if (entityiterator instanceof ShulkerBullet) {
							// Pushes add the look vector times a factor to the current velocity
							// rather than replacing it. For a shulker bullet the factor is 6, so
							// looking along +X with look (1, 0, 0) adds 6 to its x speed.
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 6),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 6), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 6)));
						}
						if (entityiterator instanceof FallingBlockEntity) {
							// Falling blocks get the look vector times 1.1 on every axis.
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * (1.1)),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * (1.1)), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * (1.1))));
						}
						// Primed TNT gets 0.5 horizontally but 1.1 vertically. A look of (0.6,
						// 0.8, 0) therefore adds (0.3, 0.88, 0) and lofts the TNT more than it
						// sends it forward.
						if (entityiterator instanceof PrimedTnt) {
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * (0.5)),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * (1.1)), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * (0.5))));
						}
					}
				}
				// This check is separate from the one above. Shulker bullets are projectiles too,
				// but they were handled above, so they are left out here.
				if (entityiterator instanceof Projectile && !(entityiterator instanceof ShulkerBullet)) {
					// The projectile's state is read by saving it into a fresh tag. The keys
					// checked next must appear in what the projectile writes.
					CompoundTag projectileNBT = new CompoundTag();
					entityiterator.m_20223_(projectileNBT);
					// only projectiles still in flight can be parried
					if (!(projectileNBT.m_128441_("inGround") && projectileNBT.m_128471_("inGround")) && !projectileNBT.m_128441_("inBlockState")) {
						// The owner check decides the reward. A projectile owned by someone else
						// refunds JumpCountX. The parrier's own projectile takes the else branch
						// below, which pushes and counts it but gives no refund.
						if (!(((Projectile) entityiterator).m_19749_() == (entity))) {
							{
								// This path adds 5, then the loop below pulls the value down one
								// step at a time while it is above 20. For example, 18 + 5 = 23
								// drops back to 20, and 12 + 5 = 17 is left alone.
								double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX + 5;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountX = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// pull JumpCountX back down towards 20
							for (var index0 = 0; index0 < 20; index0++) {
								// The loop runs at most 20 steps, so it can remove at most 20. A
								// value of 50 + 5 = 55 ends at 35, not 20. Each step re-reads the
								// capability and syncs it, so one projectile can cause up to 20
								// syncs.
								if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 20) {
									{
										double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 1;
										entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
											capability.JumpCountX = _setval;
											capability.syncPlayerVariables(entity);
										});
									}
								}
							}
							// Same particle burst as for the other hazards, placed at the
							// projectile's position.
							if (world instanceof ServerLevel _level)
								_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), (int) 50, 0.5, 0.5, 0.5, 0);
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")),
											SoundSource.PLAYERS, (float) 0.5, 1);
								} else {
									_level.m_7785_(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS,
											(float) 0.5, 1, false);
								}
							}
							{
								// The counter rises here, before the push, but the milestone
								// checks read it after the push. The order does not change which
								// milestone fires.
								CompoundTag _tag = entity.getPersistentData();
								_tag.m_128347_("MovementarrowsnbtParrysuccesachivement", entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1);
							}
							// Projectiles get twice the look vector. An arrow moving at (0, 0,
							// -1.5) toward a player who looks along (0, 0, 1) leaves at (0, 0,
							// 0.5), so it turns back at low speed.
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 2),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 2), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 2)));
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 100) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 25) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 1) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraparry"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							{
								// Same three-tick flash as for the other hazards.
								boolean _setval = true;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.PARRYFLASH = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							MovementArrowsMod.queueServerWork(3, () -> {
								{
									boolean _setval = false;
									entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.PARRYFLASH = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							});
							if (entity instanceof LivingEntity _entity)
								_entity.m_21011_(InteractionHand.MAIN_HAND, true);
						} else {
							// The parrier's own projectile still gets particles, the ×2 push, the
							// sound, the counter and the flash, but JumpCountX is left untouched.
							if (world instanceof ServerLevel _level)
								_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), (int) 50, 0.5, 0.5, 0.5, 0);
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 2),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 2), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 2)));
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")),
											SoundSource.PLAYERS, (float) 0.5, 1);
								} else {
									_level.m_7785_(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS,
											(float) 0.5, 1, false);
								}
							}
							{
								CompoundTag _tag = entity.getPersistentData();
								// Parrying one's own projectile counts toward the same milestones
								// as any other parry.
								_tag.m_128347_("MovementarrowsnbtParrysuccesachivement", entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1);
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 100) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 25) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 1) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraparry"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							{
								boolean _setval = true;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.PARRYFLASH = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							MovementArrowsMod.queueServerWork(3, () -> {
								{
									boolean _setval = false;
									entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.PARRYFLASH = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							});
							if (entity instanceof LivingEntity _entity)
								_entity.m_21011_(InteractionHand.MAIN_HAND, true);
						}
					}
				}
			}
		} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX >= 10) {
			{
				// Spends 10 before the scan, so it is used up even when nothing gets parried. For
				// example, 14 becomes 4. No cooldown is started on this path, so every later call
				// that still has 10 or more can parry again.
				double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 10;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.JumpCountX = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Same 6 by 6 by 6 search, nearest first, as in the cooldown path.
			Vec3 center = new Vec3(x, y, z);
			List<Entity> levelEntities = world.m_6443_(Entity.class, new AABB(center, center).m_82400_((double) 3), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(center))).toList();
			for (Entity entityiterator : levelEntities) {
				// Hazard handling here repeats the cooldown path, with the same pushes, effects
				// and milestones.
				if (entityiterator instanceof ShulkerBullet || entityiterator instanceof FallingBlockEntity || entityiterator instanceof PrimedTnt) {
					if (world instanceof ServerLevel _level)
						_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), (int) 50, 0.5, 0.5, 0.5, 0);
					if (world instanceof Level _level) {
						if (!_level.m_5776_()) {
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS,
									(float) 0.5, 1);
						} else {
							_level.m_7785_(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, (float) 0.5,
									1, false);
						}
					}
					{
						CompoundTag _tag = entity.getPersistentData();
						_tag.m_128347_("MovementarrowsnbtParrysuccesachivement", entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1);
					}
					if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 100) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 25) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 1) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraparry"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					{
						boolean _setval = true;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.PARRYFLASH = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					MovementArrowsMod.queueServerWork(3, () -> {
						{
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.PARRYFLASH = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					});
					if (entity instanceof LivingEntity _entity)
						_entity.m_21011_(InteractionHand.MAIN_HAND, true);
					// Again keeps the parrying entity from pushing itself.
					if (!((entityiterator) == (entity))) {
						if (entityiterator instanceof ShulkerBullet) {
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 6),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 6), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 6)));
						}
						if (entityiterator instanceof FallingBlockEntity) {
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * (1.1)),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * (1.1)), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * (1.1))));
						}
						if (entityiterator instanceof PrimedTnt) {
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * (0.5)),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * (1.1)), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * (0.5))));
						}
					}
				}
				// On this path the test does not exclude shulker bullets, which are projectiles. A
				// bullet in range is therefore pushed ×6 above, then pushed ×2 here, and the
				// counter rises by 2 in total.
				if (entityiterator instanceof Projectile) {
					CompoundTag projectileNBT = new CompoundTag();
					// Same save-to-tag check: the projectile counts as in flight unless inGround
					// is true or an inBlockState key is present.
					entityiterator.m_20223_(projectileNBT);
					// only projectiles still in flight can be parried
					if (!(projectileNBT.m_128441_("inGround") && projectileNBT.m_128471_("inGround")) && !projectileNBT.m_128441_("inBlockState")) {
						if (!(((Projectile) entityiterator).m_19749_() == (entity))) {
							if (world instanceof ServerLevel _level)
								_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), (int) 50, 0.5, 0.5, 0.5, 0);
							{
								// This path refunds 15 instead of 5, applied after the 10 already
								// spent. For example, 30 drops to 20, rises to 35, and the loop
								// brings it back to 20. Starting from 12, it drops to 2 and rises
								// to 17, where it stays.
								double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX + 15;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountX = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// pull JumpCountX back down towards 20
							for (var index1 = 0; index1 < 20; index1++) {
								// Same capped pull-down as the cooldown path: at most 20 steps,
								// with a sync on each step.
								if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 20) {
									{
										double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 1;
										entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
											capability.JumpCountX = _setval;
											capability.syncPlayerVariables(entity);
										});
									}
								}
							}
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									// This sound uses the NEUTRAL category, while every other
									// parry sound uses PLAYERS. The player's volume setting for a
									// different category therefore controls it.
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")),
											SoundSource.NEUTRAL, (float) 0.5, 1);
								} else {
									_level.m_7785_(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.NEUTRAL,
											(float) 0.5, 1, false);
								}
							}
							{
								CompoundTag _tag = entity.getPersistentData();
								_tag.m_128347_("MovementarrowsnbtParrysuccesachivement", entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1);
							}
							// Same ×2 look-vector push as the other projectile cases.
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 2),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 2), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 2)));
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 100) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 25) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 1) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraparry"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							{
								boolean _setval = true;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.PARRYFLASH = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							MovementArrowsMod.queueServerWork(3, () -> {
								{
									boolean _setval = false;
									entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.PARRYFLASH = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							});
							if (entity instanceof LivingEntity _entity)
								_entity.m_21011_(InteractionHand.MAIN_HAND, true);
						} else {
							// The parrier's own projectile on this path gets no refund either. The
							// 10 spent above stays spent.
							if (world instanceof ServerLevel _level)
								_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), (int) 50, 0.5, 0.5, 0.5, 0);
							entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 2),
									(entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 2), (entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 2)));
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")),
											SoundSource.PLAYERS, (float) 0.5, 1);
								} else {
									_level.m_7785_(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS,
											(float) 0.5, 1, false);
								}
							}
							{
								CompoundTag _tag = entity.getPersistentData();
								// The counter rises for own projectiles here as well, so reaching
								// the milestones does not depend on who fired.
								_tag.m_128347_("MovementarrowsnbtParrysuccesachivement", entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1);
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 100) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 25) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if ((entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement")) == 1) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraparry"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							{
								boolean _setval = true;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.PARRYFLASH = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// Each parried object queues its own reset of PARRYFLASH, three ticks
							// after the call.
							MovementArrowsMod.queueServerWork(3, () -> {
								{
									boolean _setval = false;
									entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.PARRYFLASH = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							});
							// Final swing, once for each object parried on this path.
							if (entity instanceof LivingEntity _entity)
								_entity.m_21011_(InteractionHand.MAIN_HAND, true);
						}
					}
				}
			}
		}
	}
}
