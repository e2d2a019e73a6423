/*
 * Handles one parry attempt by an entity around a point. It first reads Parrypresscooldown from
 * the player capability: at -1 it starts the cooldown and marks this as a normal parry, and
 * otherwise it takes air power (JumpCountX) away up front. It then walks every entity within 3 on
 * each axis of the point, nearest first. Fish, shulker bullets, falling blocks and primed TNT are
 * pushed along the parrying entity's facing vector, and projectiles still in flight are redirected
 * and change air power. Each hit plays the cancel animation, particles and sound, bumps a
 * persistent counter that grants advancements, and briefly raises PARRYFLASH.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

public class ProjectileparryProcedure {
	/**
	 * x, y, z is both the centre of the search box and where the sound plays, and entity is the
	 * one parrying. The method runs on both sides, with the client and server steps split by
	 * m_5776_ checks, and every capability write pushes itself out through syncPlayerVariables.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Records which entry branch was taken, so the projectile branch later knows whether to
		// add NORMALPARRYAIRPOWERGAIN or REDPARRYSUCCESSAIRPOWER.
		boolean PoggerCommando = false;
		// When the capability is absent, this read comes from a fresh default PlayerVariables, and
		// the ifPresent writes below do nothing.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown == -1) {
			{
				double _setval = (double) MovementArrowsconfigConfiguration.PARRYCOOLDOWN.get();
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Parrypresscooldown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			PoggerCommando = true;
		} else {
			{
				// This cost is taken once per call, before any target is found, so it is paid even
				// when nothing in range is parried. With JumpCountX at 10 and a setting of 3, it
				// becomes 7.
				double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - (double) MovementArrowsconfigConfiguration.REDPARRYREMOVALAIRPOWER.get();
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.JumpCountX = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			PoggerCommando = false;
		}
		Vec3 _center = new Vec3(x, y, z);
		// Collects entities of any class in a box grown by 3 around the point, sorted by distance
		// to the centre. The parrying entity itself can be in this list.
		List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(3), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center)))
				.toList();
		for (Entity entityiterator : _entfound) {
			// Non-projectile targets. This block and the Projectile block below are separate ifs,
			// so a ShulkerBullet, which extends Projectile, can go through both in one pass.
			if (entityiterator instanceof ShulkerBullet || entityiterator instanceof FallingBlockEntity || entityiterator instanceof Cod || entityiterator instanceof Salmon
					|| entityiterator instanceof PrimedTnt) {
				// On the client, replaces the player_animation layer with the animationcancel
				// keyframes, but only when that layer has been registered for this player.
				if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
					ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
							.get(new ResourceLocation("dornetec", "player_animation"));
					if (animation != null)
						animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
				}
				// On the server, tells clients to play animationcancel on this entity's id. The
				// lock on the connection list is held while iterating so that code synchronized on
				// the same list cannot change it mid-loop.
				if (!world.m_5776_() && entity instanceof Player) {
					if (world instanceof ServerLevel _level) {
						List<Connection> _conns = _level.m_7654_().m_129919_().m_184193_();
						synchronized (_conns) {
							for (Iterator<Connection> iter = _conns.iterator(); iter.hasNext();) {
								Connection conn = iter.next();
								if (!conn.m_129537_() && conn.m_129536_())
									MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("animationcancel"), entity.m_19879_(), true), conn,
											NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
				// Fifty particles are spread 0.5 around the target, not around the parrying
				// entity.
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), 50, 0.5, 0.5, 0.5, 0);
				// The server broadcasts the sound with no excluded player, while the client only
				// plays it locally, so each side produces it once for its own audience.
				if (world instanceof Level _level) {
					if (!_level.m_5776_())
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, (float) 0.5, 1);
					else
						_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, (float) 0.5, 1, false);
				}
				// The counter lives in the entity's persistent data and rises by one for every
				// target handled, so a single call with several targets in range can add several.
				entity.getPersistentData().m_128347_("MovementarrowsnbtParrysuccesachivement", entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1);
				// The advancement checks compare for equality, so each fires only on the call
				// where the counter lands exactly on 100, 25 or 1. Any criteria still missing are
				// awarded one by one, and a finished advancement is skipped.
				if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") == 100) {
					if (entity instanceof ServerPlayer _player) {
						Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
						AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
						if (!_ap.m_8193_()) {
							for (String criteria : _ap.m_8219_())
								_player.m_8960_().m_135988_(_adv, criteria);
						}
					}
				}
				if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") == 25) {
					if (entity instanceof ServerPlayer _player) {
						Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
						AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
						if (!_ap.m_8193_()) {
							for (String criteria : _ap.m_8219_())
								_player.m_8960_().m_135988_(_adv, criteria);
						}
					}
				}
				if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") == 1) {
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
					// PARRYFLASH is set now, and the queued task below clears it after a delay of
					// 3. Overlapping parries each queue their own reset.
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
					_entity.m_21011_(InteractionHand.OFF_HAND, true);
				// The parrying entity is never pushed, even when it matches one of the types
				// above.
				if (entityiterator != entity) {
					if (entityiterator instanceof Cod || entityiterator instanceof Salmon || entityiterator instanceof ShulkerBullet) {
						// Adds the facing vector times 6 to the target's current motion. For
						// example, facing (0, 0, 1) with motion (0, -0.1, 0) gives (0, -0.1, 6).
						entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 6), (entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 6),
								(entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 6)));
						{
							// A successful push also clears isparryKeyPressed. This happens for
							// each pushed target, not once per call.
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.isparryKeyPressed = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					if (entityiterator instanceof FallingBlockEntity) {
						// Falling blocks get a much gentler push, 1.1 times the facing vector on
						// every axis.
						entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 1.1), (entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 1.1),
								(entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 1.1)));
						{
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.isparryKeyPressed = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					if (entityiterator instanceof PrimedTnt) {
						// TNT is pushed 0.5 horizontally but 1.1 vertically. Facing (1, 0.5, 0)
						// adds (0.5, 0.55, 0).
						entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 0.5), (entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 1.1),
								(entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 0.5)));
						{
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.isparryKeyPressed = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
				}
			}
			// Handles any projectile, including the shulker bullets already pushed above.
			if (entityiterator instanceof Projectile) {
				if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
					ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
							.get(new ResourceLocation("dornetec", "player_animation"));
					if (animation != null)
						animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
				}
				if (!world.m_5776_() && entity instanceof Player) {
					if (world instanceof ServerLevel _level) {
						List<Connection> _conns = _level.m_7654_().m_129919_().m_184193_();
						synchronized (_conns) {
							for (Iterator<Connection> iter = _conns.iterator(); iter.hasNext();) {
								Connection conn = iter.next();
								if (!conn.m_129537_() && conn.m_129536_())
									MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("animationcancel"), entity.m_19879_(), true), conn,
											NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
				// Serialises the projectile into a fresh tag so its saved fields can be checked.
				// The check passes when inGround is absent or false and inBlockState is absent.
				CompoundTag tag = new CompoundTag();
				entityiterator.m_20223_(tag);
				// Only projectiles still in flight can be parried
				if (!(tag.m_128441_("inGround") && tag.m_128471_("inGround")) && !tag.m_128441_("inBlockState")) {
					// A projectile that is also a LivingEntity gets the effect for 60 ticks at
					// amplifier 1, with both flags off, applied only on the server.
					if (entityiterator instanceof LivingEntity _livingEntity && !_livingEntity.m_9236_().m_5776_())
						_livingEntity.m_147215_(new MobEffectInstance(MobEffects.f_19619_, 60, 1, false, false), entityiterator);
					// Stored before the push so the air power change below can skip projectiles
					// that came from the parrying entity itself.
					Entity _running = ((Projectile) entityiterator).m_19749_();
					if (world instanceof ServerLevel _level)
						_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), 50, 0.5, 0.5, 0.5, 0);
					// The push is 2 times the facing vector, added to the existing motion rather
					// than replacing it.
					entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + entity.m_20154_().f_82479_ * 2), (entityiterator.m_20184_().m_7098_() + entity.m_20154_().f_82480_ * 2),
							(entityiterator.m_20184_().m_7094_() + entity.m_20154_().f_82481_ * 2)));
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, (float) 0.5, 1);
						else
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, (float) 0.5, 1, false);
					}
					entity.getPersistentData().m_128347_("MovementarrowsnbtParrysuccesachivement", entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") + 1);
					if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") == 100) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:letmesoloher"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") == 25) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:deepparried"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					if (entity.getPersistentData().m_128459_("MovementarrowsnbtParrysuccesachivement") == 1) {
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
						_entity.m_21011_(InteractionHand.OFF_HAND, true);
					{
						// Unlike the push branches above, this clears isparryKeyPressed for every
						// in-flight projectile, including those owned by the parrying entity.
						boolean _setval = false;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.isparryKeyPressed = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					// Parrying your own projectile still counts and plays its effects, but it
					// changes no air power.
					if (!(_running == entity)) {
						if (PoggerCommando) {
							{
								// Uses the branch chosen at entry. A normal parry adds
								// NORMALPARRYAIRPOWERGAIN, so with JumpCountX at 18 and a gain of
								// 5 it reaches 23, and the loop then lowers it to 20.
								double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX + (double) MovementArrowsconfigConfiguration.NORMALPARRYAIRPOWERGAIN.get();
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountX = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// Bring air power back down towards the cap of 20
							for (int index0 = 0; index0 < 20; index0++) {
								if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 20) {
									{
										double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
												.orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 1;
										entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
											capability.JumpCountX = _setval;
											capability.syncPlayerVariables(entity);
										});
									}
								}
							}
						} else {
							{
								// A parry made while the cooldown was running adds
								// REDPARRYSUCCESSAIRPOWER instead. This can offset the
								// REDPARRYREMOVALAIRPOWER cost taken at entry.
								double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX + (double) MovementArrowsconfigConfiguration.REDPARRYSUCCESSAIRPOWER.get();
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountX = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// Repeats the same capped decrement as the normal branch: one step of
							// 1 per pass while JumpCountX exceeds 20.
							for (int index1 = 0; index1 < 20; index1++) {
								if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 20) {
									{
										double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
												.orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 1;
										entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
											capability.JumpCountX = _setval;
											capability.syncPlayerVariables(entity);
										});
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
