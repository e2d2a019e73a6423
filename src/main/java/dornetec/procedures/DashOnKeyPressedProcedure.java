/*
 * Handles a dash key press for one entity on whichever side calls it, with side checks splitting
 * client-only work from server-only work. It refuses while the slide key flag is held. Otherwise,
 * when dash is enabled in config and the riding/flying check passes, it chooses one of three
 * paths: boosting an active smash fall, an airborne dash that launches the entity, or a grounded
 * press that only adds cooldown. State is shared through the player-variables capability, where
 * each write is re-synced, and through the entity's persistent NBT, which holds counters and the
 * movementarrowsnbtspeedwhentostopnumber speed value. Animations are set locally on the client and
 * broadcast as packets from the server, and RedDash is handed to ReddashprocedureProcedure.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsmessagesConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stateless holder for one static entry point; all lasting effects go to the entity's capability,
 * its persistent NBT, the world and the network.
 */
public class DashOnKeyPressedProcedure {

	/**
	 * x, y, z are used only as the position for sounds and particles, not for movement. Each
	 * capability read falls back to a fresh PlayerVariables when the capability is absent, while
	 * the ifPresent writes are then skipped.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		/*Dont allow to dash while sliding*/
		if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown))) {
			// Like most refusal messages here, it is gated by the messages config. The smash-boost
			// refusals further down are not.
			if ((((MovementarrowsmessagesConfiguration.ENABLEDASHMESSAGES).get()) == true)) {
				// The message is sent only when the player's level is not client side, so a press
				// handled on both sides shows it once.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("you cant dash while sliding!"), true);
			}
		}
		/*Dash only works when it is enabled in the config*/
		else if ((((MovementArrowsconfigConfiguration.ENABLEDASH).get()) == true)) {
			// Entities failing this check go to the else branch at the end. There they get the
			// same burnout sound, particles and cooldown increase as a grounded press.
			if (((!entity.m_20159_() && !(entity instanceof LivingEntity _livEnt1 && _livEnt1.m_21255_())))) {
				/*While smash-falling, a dash boosts the smash instead*/
				if ((entity.getPersistentData().m_128471_("movementarrowstrueorfalsecheckisFALLINGsmasg"))) {
					// The smash boost needs DashCooldown to be exactly zero. Any other value falls
					// to the RedDash and cooldown messages below.
					if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown == 0)) {
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								// Server side plays the sound through the level with no excluded
								// player. The client branch below plays it locally at the same
								// point.
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:dashsound")), SoundSource.PLAYERS, 1, 1);
							} else {
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:dashsound")), SoundSource.PLAYERS, 1, 1, false);
							}
						}
						// Each boost raises the smash stage counter by one, and the checks below
						// compare its new value. From 1 it becomes 2 (smashanimation2, speed 1.5),
						// then 3 (smashanimation3, speed 2), then 4 (smashanimation4, speed 3).
						// Values of 1 or above 4 change neither animation nor speed.
						entity.getPersistentData().m_128347_("movementarrowssmashFALLanimation", (entity.getPersistentData().m_128459_("movementarrowssmashFALLanimation") + 1));
						{
							// The cooldown is restarted before the stage checks. A second press
							// while it is nonzero therefore takes the message branches instead of
							// boosting again.
							double _setval = (double) ((MovementArrowsconfigConfiguration.DASHCOOLDOWNCONFIGVARIABLE).get());
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.DashCooldown = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						// The counter is not changed between the three stage checks, so at most
						// one of them matches each press.
						if ((entity.getPersistentData().m_128459_("movementarrowssmashFALLanimation")) == 4) {
							// On the client the animation goes straight into the player's
							// dornetec:player_animation layer. If that layer was never registered
							// for the player, the null check skips it.
							if ((world.m_5776_()) && entity instanceof AbstractClientPlayer player) {
								var animationResource = new ResourceLocation("dornetec", "player_animation");
								var animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(animationResource);
								if (animationContainer != null) {
									ModifierLayer<IAnimation> modifierLayer = (ModifierLayer<IAnimation>) animationContainer;
									modifierLayer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "smashanimation4"))));
								}
							}
							// The server sends the animation name and the entity id to each
							// connection that passes both connection checks. The list is locked
							// while it is iterated.
							if (((!world.m_5776_())) && entity instanceof Player && world instanceof ServerLevel) {
								java.util.List<Connection> connections = ((ServerLevel) world).m_7654_().m_129919_().m_184193_();
								synchronized (connections) {
									for (Connection connection : connections) {
										if (!connection.m_129537_() && connection.m_129536_()) {
											MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimation4"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
							// The fourth stage stores the largest speed value of the three stages.
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", 3);
						}
						if ((entity.getPersistentData().m_128459_("movementarrowssmashFALLanimation")) == 2) {
							if ((world.m_5776_()) && entity instanceof AbstractClientPlayer player) {
								var animationResource = new ResourceLocation("dornetec", "player_animation");
								var animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(animationResource);
								if (animationContainer != null) {
									ModifierLayer<IAnimation> modifierLayer = (ModifierLayer<IAnimation>) animationContainer;
									modifierLayer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "smashanimation2"))));
								}
							}
							if (((!world.m_5776_())) && entity instanceof Player && world instanceof ServerLevel) {
								java.util.List<Connection> connections = ((ServerLevel) world).m_7654_().m_129919_().m_184193_();
								synchronized (connections) {
									for (Connection connection : connections) {
										if (!connection.m_129537_() && connection.m_129536_()) {
											MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimation2"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", 1.5);
						}
						if ((entity.getPersistentData().m_128459_("movementarrowssmashFALLanimation")) == 3) {
							if ((world.m_5776_()) && entity instanceof AbstractClientPlayer player) {
								var animationResource = new ResourceLocation("dornetec", "player_animation");
								var animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(animationResource);
								if (animationContainer != null) {
									ModifierLayer<IAnimation> modifierLayer = (ModifierLayer<IAnimation>) animationContainer;
									modifierLayer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "smashanimation3"))));
								}
							}
							if (((!world.m_5776_())) && entity instanceof Player && world instanceof ServerLevel) {
								java.util.List<Connection> connections = ((ServerLevel) world).m_7654_().m_129919_().m_184193_();
								synchronized (connections) {
									for (Connection connection : connections) {
										if (!connection.m_129537_() && connection.m_129536_()) {
											MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimation3"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", 2);
						}
						// This optional slide cooldown reset is written and synced separately from
						// the dash cooldown.
						if (((MovementArrowsconfigConfiguration.CANDASHRESETSLIDECOOLDOWN).get())) {
							{
								double _setval = 0;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.SlideCooldown = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
						// Clearing JumpCountHandler is the config-gated double jump reset. It is
						// the same reset the airborne dash does, but in the opposite order to the
						// slide reset.
						if (((MovementArrowsconfigConfiguration.ENABLEDASHTORESETDOUBLEJUMP).get())) {
							{
								boolean _setval = false;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountHandler = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					} else if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX >= 15)) {
						// While smash-falling, airpower of 15 or more does not trigger a RedDash
						// and is not spent. The player only gets this message.
						if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
							_player.m_5661_(Component.m_237113_("You Cant Boost your Smash With a RedDash!"), true);
					} else {
						if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
							_player.m_5661_(Component.m_237113_("Your Dash is still in cooldown! you cant boost your smash right now!"), true);
					}
				} else {
					// Only airborne entities dash; a grounded press falls to the branch that adds
					// cooldown.
					if (!entity.m_20096_()) {
						if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown == 0)) {
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:dashsound")), SoundSource.PLAYERS, 1, 1);
								} else {
									_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:dashsound")), SoundSource.PLAYERS, 1, 1, false);
								}
							}
							{
								// The dash cooldown restarts at the configured value, converted to
								// double.
								double _setval = (double) ((MovementArrowsconfigConfiguration.DASHCOOLDOWNCONFIGVARIABLE).get());
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.DashCooldown = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// The speed value for the normal dash comes from config, not from the
							// fixed 1.5, 2 and 3 used by smash stages.
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", (double) ((MovementArrowsconfigConfiguration.DASHSLIDINGSPEEDMULTIPLIER).get()));
							// The sound, cooldown and launch still happen when this animation is
							// disabled.
							if (((MovementArrowsconfigConfiguration.ENABLEDASHANIM).get()) == true) {
								if ((world.m_5776_()) && entity instanceof AbstractClientPlayer player) {
									var animationResource = new ResourceLocation("dornetec", "player_animation");
									var animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(animationResource);
									if (animationContainer != null) {
										ModifierLayer<IAnimation> modifierLayer = (ModifierLayer<IAnimation>) animationContainer;
										modifierLayer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashflip"))));
									}
								}
								if (((!world.m_5776_())) && entity instanceof Player && world instanceof ServerLevel) {
									java.util.List<Connection> connections = ((ServerLevel) world).m_7654_().m_129919_().m_184193_();
									synchronized (connections) {
										for (Connection connection : connections) {
											if (!connection.m_129537_() && connection.m_129536_()) {
												MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashflip"), entity.m_19879_(), true), connection,
														NetworkDirection.PLAY_TO_CLIENT);
											}
										}
									}
								}
							}
							// New velocity equals look vector plus current motion, scaled per
							// axis, with X and Z sharing one power and Y using its own. For
							// example, look (0, 0, 1), motion (0.1, -0.2, 0.3), power 2 and Y
							// power 1 give (0.2, -0.2, 2.6).
							entity.m_20256_(new Vec3(((entity.m_20154_().f_82479_ + entity.m_20184_().m_7096_()) * (double) ((MovementArrowsconfigConfiguration.DASHPOWERVARIABLECONFIG).get())),
									((entity.m_20154_().f_82480_ + entity.m_20184_().m_7098_()) * (double) ((MovementArrowsconfigConfiguration.DASHPOWERVARIABLECONFIGY).get())),
									((entity.m_20154_().f_82481_ + entity.m_20184_().m_7094_()) * (double) ((MovementArrowsconfigConfiguration.DASHPOWERVARIABLECONFIG).get()))));
							{
								Entity _ent = entity;
								if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
									// Runs a datapack function as the entity at its position with
									// permission level 4. It does this only on the server and only
									// when a server instance exists.
									_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel ? (ServerLevel) _ent.m_9236_() : null, 4,
											_ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "function dornetec:magicdashcircle");
								}
							}
							// The second function runs one server tick later through the mod's
							// work queue. The lambda captures the entity and checks the side again
							// before running.
							MovementArrowsMod.queueServerWork(1, () -> {
								{
									Entity _ent = entity;
									if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
										_ent.m_20194_().m_129892_().m_230957_(
												new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel ? (ServerLevel) _ent.m_9236_() : null, 4, _ent.m_7755_().getString(),
														_ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent),
												"function dornetec:dashmagicicrlesecondarydashbutlittle");
									}
								}
							});
							// Counts completed airborne dashes in persistent NBT. Equality checks
							// grant each milestone advancement once, when the counter first
							// reaches that value.
							entity.getPersistentData().m_128347_("movementarrowsnbtdashadvancement", (entity.getPersistentData().m_128459_("movementarrowsnbtdashadvancement") + 1));
							// The 25th airborne dash grants this advancement; later dashes pass 25
							// and never match again.
							if (((entity.getPersistentData().m_128459_("movementarrowsnbtdashadvancement")) == 25)) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ibeliveicanfly"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									// An advancement already done is left alone; otherwise every
									// remaining criterion is awarded, which completes it.
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							// The first airborne dash, with the counter going from 0 to 1, grants
							// this advancement.
							if (((entity.getPersistentData().m_128459_("movementarrowsnbtdashadvancement")) == 1)) {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:whoneedsawarframeforthis"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							// Same optional resets as the smash path, in reverse order; each write
							// syncs on its own.
							if (((MovementArrowsconfigConfiguration.ENABLEDASHTORESETDOUBLEJUMP).get())) {
								{
									boolean _setval = false;
									entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.JumpCountHandler = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							}
							if (((MovementArrowsconfigConfiguration.CANDASHRESETSLIDECOOLDOWN).get())) {
								{
									double _setval = 0;
									entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.SlideCooldown = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							}
						} else if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX >= 15)) {
							{
								// A RedDash costs 15 airpower, and the check above keeps the
								// result at zero or more. For example, 20 becomes 5, while 14
								// takes the message branch.
								double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 15);
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountX = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// RedDash runs after the airpower is deducted and synced, and this
							// procedure then returns without setting DashCooldown.
							ReddashprocedureProcedure.execute(world, x, y, z, entity);
						} else {
							// Reached only when cooldown is nonzero and airpower is below 15.
							if (((MovementarrowsmessagesConfiguration.ENABLEDASHMESSAGES).get()) == true) {
								if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
									_player.m_5661_(Component.m_237113_("Dash is still in cooldown and you dont have enough airpower to perform a RedDash!"), true);
							}
						}
					} else {
						// The message appears on every grounded press. The sound, particles and
						// cooldown below happen only when the cooldown is exactly zero.
						if (((MovementarrowsmessagesConfiguration.ENABLEDASHMESSAGES).get()) == true) {
							if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
								_player.m_5661_(Component.m_237113_("You Must Be Airborne To Perform This Action!"), true);
						}
						// A grounded press with the cooldown at zero still uses up the dash: it
						// sets DashCooldown to 0 plus DASHCOOLDOWNREMOVAL. With a config value of
						// 10, the cooldown becomes 10.
						if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown == 0)) {
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									// A quiet burnout sound, at volume 0.3, marks the failed dash
									// instead of the dash sound.
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.redstone_torch.burnout")), SoundSource.PLAYERS, (float) 0.3, 1);
								} else {
									_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.redstone_torch.burnout")), SoundSource.PLAYERS, (float) 0.3, 1, false);
								}
							}
							// Particles are spawned only through a ServerLevel, 25 of them, so a
							// client-side call shows none.
							if (world instanceof ServerLevel _level)
								_level.m_8767_(ParticleTypes.f_123755_, x, y, z, 25, 2, 2, 2, 0);
							{
								// The configured amount is added to the current cooldown rather
								// than replacing it. Since this branch needs the cooldown at zero,
								// the sum equals the configured value.
								double _setval = (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown) + (double) ((MovementArrowsconfigConfiguration.DASHCOOLDOWNREMOVAL).get()));
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.DashCooldown = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					}
				}
			} else {
				// Same handling as the grounded press, but for entities that fail the
				// riding/flying check.
				if ((((MovementarrowsmessagesConfiguration.ENABLEDASHMESSAGES).get()) == true)) {
					if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("You Cant Dash While Sitting/Riding/Flying!"), true);
				}
				// As on the ground, a press with the cooldown at zero sets DashCooldown to the
				// configured amount without any dash.
				if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown == 0)) {
					if (world instanceof Level _level) {
						if (!_level.m_5776_()) {
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.redstone_torch.burnout")), SoundSource.PLAYERS, (float) 0.3, 1);
						} else {
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.redstone_torch.burnout")), SoundSource.PLAYERS, (float) 0.3, 1, false);
						}
					}
					// Particles are sent only through a ServerLevel, matching the grounded branch.
					if (world instanceof ServerLevel _level)
						_level.m_8767_(ParticleTypes.f_123755_, x, y, z, 25, 2, 2, 2, 0);
					{
						// The cooldown is increased by DASHCOOLDOWNREMOVAL and synced, exactly as
						// in the grounded branch.
						double _setval = (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown) + (double) ((MovementArrowsconfigConfiguration.DASHCOOLDOWNREMOVAL).get()));
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.DashCooldown = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		}
	}
}
