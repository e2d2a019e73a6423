/*
 * Turns an attack on an entity into a parry when that entity's isparryKeyPressed flag is set. The
 * Forge handler passes the event, level, position, damage source and entity to the private
 * execute. The public overload reaches the same code with a null event, so nothing gets cancelled
 * on that path. For damage of type DamageTypes.f_268671_ with ENABLEPARRYGRAVITY on, it grants the
 * takethisnewtoon advancement, plays effects, clears the parry flags, picks an animation and a
 * horizontal push, pulses PARRYFLASH and cancels the attack. Damage of any other type cancels the
 * attack and hands off to ParryhitprocedureProcedure.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.init.MovementArrowsModParticleTypes;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class ParryhithandlerProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingAttackEvent event) {
		// Both the event and its entity must be present; the coordinates passed on come from the
		// attacked entity itself, not from the attacker.
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getSource(), event.getEntity());
		}
	}

	/**
	 * With no event, the cancel and DENY steps further down are skipped, so a caller of this
	 * overload must stop the attack itself if it needs to.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, DamageSource damagesource, Entity entity) {
		execute(null, world, x, y, z, damagesource, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, DamageSource damagesource, Entity entity) {
		if (damagesource == null || entity == null)
			return;
		double localyaw = 0;
		boolean Wvar = false;
		boolean Avar = false;
		boolean Svar = false;
		boolean Dvar = false;
		// An entity without the capability is read through a fresh PlayerVariables, so it gets
		// that object's default for isparryKeyPressed.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).isparryKeyPressed == true) {
			if ((MovementArrowsconfigConfiguration.ENABLEPARRYGRAVITY.get() == true) && damagesource.m_276093_(DamageTypes.f_268671_)) {
				// Grants every remaining criterion of "dornetec:takethisnewtoon" to a
				// ServerPlayer. The outer test and the inner m_8193_ test both skip a player whose
				// progress already reports done.
				if (!(entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel && _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:takethisnewtoon"))).m_8193_())) {
					if (entity instanceof ServerPlayer _player) {
						Advancement _adv = (_player).f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:takethisnewtoon"));
						AdvancementProgress _ap = (_player).m_8960_().m_135996_(_adv);
						if (!_ap.m_8193_()) {
							for (String criteria : _ap.m_8219_())
								(_player).m_8960_().m_135988_(_adv, criteria);
						}
					}
				}
				// One particle is spawned at a height offset from Mth.m_216271_ with bounds of
				// half and all of entity.m_20192_(), each cast to int. For example, 1.62 gives
				// bounds 0 and 1.
				if (world instanceof ServerLevel _level)
					_level.m_8767_(MovementArrowsModParticleTypes.GRAVITYPARRYPARTICLE.get(), x, Mth.m_216271_(RandomSource.m_216327_(), (int) ((entity.m_20192_()) / 2), (int) (entity.m_20192_())) + y, z, 1, 1, 0.1, 1, 0.1);
				// The branch uses the same m_5776_ split as the direction code. The server side
				// plays the sound at the block position, and the other side plays it locally at
				// the exact coordinates. Both use volume 0.7 and pitch 1.
				if (world instanceof Level _level) {
					if (!_level.m_5776_()) {
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.NEUTRAL, (float) 0.7, 1);
					} else {
						_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.NEUTRAL, (float) 0.7, 1, false);
					}
				}
				// Bursts of 26 and then 80 particles, each spread by 1 on every axis with speed
				// 0.1.
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123810_, x, y, z, 26, 1, 1, 1, 0.1);
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123809_, x, y, z, 80, 1, 1, 1, 0.1);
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
				// A held slide overrides the direction keys: it plays slideaftergravityparry and
				// pushes the entity along the same heading as W.
				if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown == true) {
					localyaw = entity.m_146908_();
					if (world.m_5776_() && (entity instanceof AbstractClientPlayer _plrCldRem)) {
						ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_plrCldRem).get(new ResourceLocation("dornetec", "player_animation"));
						if (animation != null)
							animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "slideaftergravityparry"))));
					}
					// The server relays the animation name and the entity id to every connection
					// that passes the two connection checks, so other clients can play what the
					// client branch above plays only locally.
					if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
						List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
						// The server's connection list is locked while it is walked, so it cannot
						// change during the iteration.
						synchronized (connections) {
							for (Iterator<Connection> it = connections.iterator(); it.hasNext();) {
								Connection connection = it.next();
								if (!connection.m_129537_() && connection.m_129536_())
									MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("slideaftergravityparry"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
					// Adds a unit vector (cos, sin) of localyaw+90 degrees to the current X and Z
					// velocity and keeps Y. For example, yaw 0 gives angle 90, which adds 0 to X
					// and 1 to Z.
					entity.m_20256_(new Vec3(Math.cos((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), Math.sin((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7094_()));
				} else {
					// The server side reads the last direction flags that the parrying player's
					// client sent, because keyboard state only exists on a client. The else branch
					// reads the local key bindings directly.
					if (!world.m_5776_()) {
						if (world.m_5776_())
							NewkeyhandlerProcedure.execute(world, entity);
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW == true) {
							Wvar = true;
						}
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvaraibleS == true) {
							Svar = true;
						}
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableD == true) {
							Dvar = true;
						}
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).LOCALDASHVARIABLEA == true) {
							Avar = true;
						}
					} else {
						// The else-if chain records only the first pressed key in the order S, A,
						// D, W. A client holding S and W therefore goes backward, while the server
						// order would pick W.
						KeyMapping keyW = Minecraft.m_91087_().f_91066_.f_92085_;
						KeyMapping keyS = Minecraft.m_91087_().f_91066_.f_92087_;
						KeyMapping keyA = Minecraft.m_91087_().f_91066_.f_92086_;
						KeyMapping keyD = Minecraft.m_91087_().f_91066_.f_92088_;
						if (keyS.m_90857_()) {
							Svar = true;
						} else if (keyA.m_90857_()) {
							Avar = true;
						} else if (keyD.m_90857_()) {
							Dvar = true;
						} else if (keyW.m_90857_()) {
							Wvar = true;
						}
					}
					// Each direction plays parrywhileintheairland locally on the client and relays
					// it from the server, then offsets the heading before the shared push formula.
					if (Wvar == true) {
						if (world.m_5776_() && (entity instanceof AbstractClientPlayer _plrCldRem)) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_plrCldRem).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null)
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "parrywhileintheairland"))));
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Iterator<Connection> it = connections.iterator(); it.hasNext();) {
									Connection connection = it.next();
									if (!connection.m_129537_() && connection.m_129536_())
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("parrywhileintheairland"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
						localyaw = entity.m_146908_();
						entity.m_20256_(new Vec3(Math.cos((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), Math.sin((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7094_()));
					} else if (Svar == true) {
						if (world.m_5776_() && (entity instanceof AbstractClientPlayer _plrCldRem)) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_plrCldRem).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null)
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "parrywhileintheairland"))));
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Iterator<Connection> it = connections.iterator(); it.hasNext();) {
									Connection connection = it.next();
									if (!connection.m_129537_() && connection.m_129536_())
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("parrywhileintheairland"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
						// Subtracting 180 reverses the push. For yaw 0 the angle becomes -90,
						// which adds -1 to Z and 0 to X.
						localyaw = entity.m_146908_() - 180;
						entity.m_20256_(new Vec3(Math.cos((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), Math.sin((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7094_()));
					} else if (Avar == true) {
						if (world.m_5776_() && (entity instanceof AbstractClientPlayer _plrCldRem)) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_plrCldRem).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null)
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "parrywhileintheairland"))));
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Iterator<Connection> it = connections.iterator(); it.hasNext();) {
									Connection connection = it.next();
									if (!connection.m_129537_() && connection.m_129536_())
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("parrywhileintheairland"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
						// For yaw 0 the angle becomes 0, which adds 1 to X and 0 to Z.
						localyaw = entity.m_146908_() - 90;
						entity.m_20256_(new Vec3(Math.cos((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), Math.sin((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7094_()));
					} else if (Dvar == true) {
						if (world.m_5776_() && (entity instanceof AbstractClientPlayer _plrCldRem)) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_plrCldRem).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null)
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "parrywhileintheairland"))));
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Iterator<Connection> it = connections.iterator(); it.hasNext();) {
									Connection connection = it.next();
									if (!connection.m_129537_() && connection.m_129536_())
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("parrywhileintheairland"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
						// For yaw 0 the angle becomes 180, which adds -1 to X and 0 to Z.
						localyaw = entity.m_146908_() + 90;
						entity.m_20256_(new Vec3(Math.cos((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), Math.sin((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7094_()));
					} else {
						// With no direction found, only smashanimationland plays and the velocity
						// is left as it was.
						if (world.m_5776_() && (entity instanceof AbstractClientPlayer _plrCldRem)) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_plrCldRem).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null)
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "smashanimationland"))));
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Iterator<Connection> it = connections.iterator(); it.hasNext();) {
									Connection connection = it.next();
									if (!connection.m_129537_() && connection.m_129536_())
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimationland"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
				{
					// PARRYFLASH is set here and synced, then cleared by the task queued below.
					boolean _setval = true;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.PARRYFLASH = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// Schedules a reset through queueServerWork with a delay of 5. The lambda captures
				// the entity, so the reset targets this same entity when it runs.
				MovementArrowsMod.queueServerWork(5, () -> {
					{
						boolean _setval = false;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.PARRYFLASH = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				});
				// LivingAttackEvent is cancelable, so on the handler path this cancels the attack.
				// DENY only applies to events that carry a result instead.
				if (event != null && event.isCancelable()) {
					event.setCanceled(true);
				} else {
					if ((event != null && event.hasResult())) {
						event.setResult(Event.Result.DENY);
					}
				}
			} else {
				// With the config flag off, damage of type f_268671_ only grants the advancement.
				// The attack is not cancelled here and the parry flags stay set.
				if (damagesource.m_276093_(DamageTypes.f_268671_) && !(MovementArrowsconfigConfiguration.ENABLEPARRYGRAVITY.get() == true)) {
					if (!(entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel && _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:takethisnewtoon"))).m_8193_())) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = (_player).f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:takethisnewtoon"));
							AdvancementProgress _ap = (_player).m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									(_player).m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
				} else {
					// Any other damage type reaches this point whatever the config says, and its
					// attack is stopped the same way as the gravity parry.
					if (!damagesource.m_276093_(DamageTypes.f_268671_)) {
						if (event != null && event.isCancelable()) {
							event.setCanceled(true);
						} else {
							if ((event != null && event.hasResult())) {
								event.setResult(Event.Result.DENY);
							}
						}
						// Runs after cancellation with the same world, position, source and
						// entity, so the hand-off works even when the event is null.
						ParryhitprocedureProcedure.execute(world, x, y, z, damagesource, entity);
					}
				}
			}
		}
	}
}
