/*
 * Handles the smash key for one entity. After checks on game mode, wall-running and an attribute,
 * a press while a smash is active cancels it, and a ready press starts a new one. Starting a smash
 * scans down from the given coordinates to measure the drop and may run warning-circle functions.
 * It then sets the smash flags in the player-variables capability and picks an animation tier from
 * the configured heights. Each tier is played locally on the client and sent from the server to
 * clients, and blocked presses give the player a server-side text message.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsvfxConfiguration;
import dornetec.init.MovementArrowsModMobEffects;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

public class SmashOnKeyPressedProcedure {

	/**
	 * Runs on both the client and the server copy of the world; the branches that test m_5776_()
	 * decide which side plays animations, sends packets, adds effects or shows messages. The x, y,
	 * z arguments are the origin of the downward scan and the base of the warning-circle position.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Counts whole blocks scanned below y; it stays 0 unless the scan runs.
		double raycastdistance = 0;
		if (!(new Object() {
			// On the server the game mode is read from the ServerPlayer; on the client it comes
			// from the player's entry in the client connection, looked up by id, and a missing
			// entry counts as not spectator. Any other entity gives false.
			public boolean checkGamemode(Entity _ent) {
				if (_ent instanceof ServerPlayer _serverPlayer) {
					return _serverPlayer.f_8941_.m_9290_() == GameType.SPECTATOR;
				} else if (_ent.m_9236_().m_5776_() && _ent instanceof Player _player) {
					return Minecraft.m_91087_().m_91403_().m_104949_(_player.m_36316_().getId()) != null
							&& Minecraft.m_91087_().m_91403_().m_104949_(_player.m_36316_().getId()).m_105325_() == GameType.SPECTATOR;
				}
				return false;
			}
		}.checkGamemode(entity)) && !(new Object() {
			// Same check for creative mode, so neither spectator nor creative players can smash or
			// cancel a smash.
			public boolean checkGamemode(Entity _ent) {
				if (_ent instanceof ServerPlayer _serverPlayer) {
					return _serverPlayer.f_8941_.m_9290_() == GameType.CREATIVE;
				} else if (_ent.m_9236_().m_5776_() && _ent instanceof Player _player) {
					return Minecraft.m_91087_().m_91403_().m_104949_(_player.m_36316_().getId()) != null
							&& Minecraft.m_91087_().m_91403_().m_104949_(_player.m_36316_().getId()).m_105325_() == GameType.CREATIVE;
				}
				return false;
			}
		}.checkGamemode(entity))
				&& !((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).wallrunhasbeenwallrunning)
				&& (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_smash"))).m_22115_() == 1)) {
			// A press during an active smash cancels it. This is checked before the effect and
			// cooldown tests, so cancelling works even while the cooldown counter is not full.
			if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).playersmashingfallmasg == true) {
				SmashcanceledprocedureProcedure.execute(world, entity);
			} else if ((entity instanceof LivingEntity _livEnt1 && _livEnt1.m_21023_(MobEffects.f_19620_))
					|| (entity instanceof LivingEntity _livEnt0 && _livEnt0.m_21023_(MobEffects.f_19591_))) {
				// Either of the two effects tested above blocks the smash. The message is sent
				// only on the server side, so it shows once.
				if (entity instanceof Player _player)
					if (!_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_("you cant smash while levitating or slow falling!"), true);
			} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashCooldown == (MovementArrowsconfigConfiguration.SMASHCOOLDOWN.get())) {
				// When m_20096_() is true the press does nothing and shows no message.
				if (!entity.m_20096_()) {
					// When m_21255_() is true the player is told the smash is blocked and no scan
					// runs.
					if (entity instanceof LivingEntity _livEnt23 && _livEnt23.m_21255_()) {
						if (entity instanceof Player _player)
							if (!_player.m_9236_().m_5776_())
								_player.m_5661_(Component.m_237113_("you cant Smash While Riding/Flying/Swimming"), true);
					} else if (!(entity.m_20159_()) && (new Object() {
						// Returns the entity's height in the first fluid type that matches the
						// fluid at its block position, or 0 when none matches.
						public double getSubmergedHeight(Entity _entity) {
							for (FluidType _fluidType : ForgeRegistries.FLUID_TYPES.get().getValues()) {
								if (_entity.m_9236_().m_6425_(_entity.m_20183_()).getFluidType() == _fluidType)
									return _entity.getFluidTypeHeight(_fluidType);
							}
							return 0;
						}
					}.getSubmergedHeight(entity)) <= 0.01) {
						// measure the drop below the player, stopping at a floor or a liquid
						for (int index3 = 0; index3 < (int) (MovementArrowsconfigConfiguration.SMASHTIER4HEIGHT.get().doubleValue()); index3++) {
							// The first test is at y itself (distance 0). A positive value from
							// m_45573_ or a liquid block ends the scan. If nothing stops it, the
							// count ends at the integer part of the tier-4 height, so a drop of 20
							// with a tier-4 height of 20 reaches tier 4.
							if (world.m_45573_(BlockPos.m_274561_(x, y - raycastdistance, z)) > 0
									|| world.m_6425_(BlockPos.m_274561_(x, y - raycastdistance, z)).m_76188_().m_60734_() instanceof LiquidBlock) {
								break;
							} else {
								raycastdistance = raycastdistance + 1;
							}
						}
						// The warning circle uses a fixed threshold of 6 blocks rather than a
						// configured height, and it also needs the visual-effects option.
						if (raycastdistance >= 6 && (MovementarrowsvfxConfiguration.SHOWWARNINGSMASHMAGICIRCLE.get())) {
							// Both warning functions run only on the server. A function that is
							// not loaded is skipped without error.
							if (world instanceof ServerLevel _level) {
								if (_level.m_7654_() != null) {
									Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:smashwarningmagicirclehit"));
									if (_fopt.isPresent()) {
										// y - raycastdistance is where the scan stopped, so the
										// circle is placed 1.1 above it. For example, y = 80 and a
										// distance of 10 give 71.1. The source has permission
										// level 4 and no entity.
										_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
												new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y - raycastdistance + 1.1, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(),
														null));
									}
								}
							}
							if (world instanceof ServerLevel _level) {
								if (_level.m_7654_() != null) {
									Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:smashwarningmagicircle"));
									if (_fopt.isPresent()) {
										_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
												new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y - raycastdistance + 1.1, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(),
														null));
									}
								}
							}
						}
						// Marks a smash as active, which makes the next press cancel it. Resetting
						// SmashCooldown to 0 makes later starts wait until the counter again
						// equals the configured value.
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.playersmashingfallmasg = true;
							capability.syncPlayerVariables(entity);
						});
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.SmashCooldown = 0;
							capability.syncPlayerVariables(entity);
						});
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.CANSMASHJUMPNOW = true;
							capability.syncPlayerVariables(entity);
						});
						// The effect is added only on the server: 500 ticks with amplifier 1, and
						// both flags false.
						if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(MovementArrowsModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get(), 500, 1, false, false));
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.playersmashingfallmasg = true;
							capability.syncPlayerVariables(entity);
						});
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.CANSMASHJUMPNOW = true;
							capability.syncPlayerVariables(entity);
						});
						// The tiers are tested from highest to lowest, so only the highest
						// threshold reached applies. A drop below the tier-1 height sets no level,
						// and SmashFallAnimationLevel keeps its previous value.
						if (raycastdistance >= (MovementArrowsconfigConfiguration.SMASHTIER4HEIGHT.get())) {
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.SmashFallAnimationLevel = 4;
								capability.syncPlayerVariables(entity);
							});
							// Stores a per-tier number in persistent data (3 for tiers 4 and 3,
							// 2.5 for tiers 2 and 1) for use by code that reads it.
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", 3);
							// The client plays the tier animation on the dornetec:player_animation
							// layer right away. If that layer is not registered for the player,
							// nothing is played.
							if (world.m_5776_()) {
								if (entity instanceof AbstractClientPlayer player) {
									ModifierLayer<IAnimation> anim = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
											.get(new ResourceLocation("dornetec", "player_animation"));
									if (anim != null) {
										anim.setAnimation((new KeyframeAnimationPlayer(PlayerAnimationRegistry
												.getAnimation(new ResourceLocation("dornetec", "smashanimation4")))));
									}
								}
							}
							// The server tells clients to play the same animation for this entity
							// id. Without this message, other players would not see the animation.
							if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
								List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
								// The lock is held during iteration so that code changing the
								// connection list under the same lock cannot do so mid-loop.
								synchronized (connections) {
									for (Iterator<Connection> iterator = connections.iterator(); iterator.hasNext();) {
										Connection connection = iterator.next();
										// Only connections that pass both state checks receive the
										// message.
										if (!connection.m_129537_() && connection.m_129536_()) {
											MovementArrowsMod.PACKET_HANDLER.sendTo(
													new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimation4"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						} else if (raycastdistance >= (MovementArrowsconfigConfiguration.SMASHTIER3HEIGHT.get())) {
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.SmashFallAnimationLevel = 3;
								capability.syncPlayerVariables(entity);
							});
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", 3);
							if (world.m_5776_()) {
								if (entity instanceof AbstractClientPlayer player) {
									ModifierLayer<IAnimation> anim = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
											.get(new ResourceLocation("dornetec", "player_animation"));
									if (anim != null) {
										anim.setAnimation((new KeyframeAnimationPlayer(PlayerAnimationRegistry
												.getAnimation(new ResourceLocation("dornetec", "smashanimation3")))));
									}
								}
							}
							if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
								List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
								synchronized (connections) {
									for (Iterator<Connection> iterator = connections.iterator(); iterator.hasNext();) {
										Connection connection = iterator.next();
										if (!connection.m_129537_() && connection.m_129536_()) {
											MovementArrowsMod.PACKET_HANDLER.sendTo(
													new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimation3"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						} else if (raycastdistance >= (MovementArrowsconfigConfiguration.SMASHTIER2HEIGHT.get())) {
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.SmashFallAnimationLevel = 2;
								capability.syncPlayerVariables(entity);
							});
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", 2.5);
							if (world.m_5776_()) {
								if (entity instanceof AbstractClientPlayer player) {
									ModifierLayer<IAnimation> anim = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
											.get(new ResourceLocation("dornetec", "player_animation"));
									if (anim != null) {
										anim.setAnimation((new KeyframeAnimationPlayer(PlayerAnimationRegistry
												.getAnimation(new ResourceLocation("dornetec", "smashanimation2")))));
									}
								}
							}

							if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
								List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
								synchronized (connections) {
									for (Iterator<Connection> iterator = connections.iterator(); iterator.hasNext();) {
										Connection connection = iterator.next();
										if (!connection.m_129537_() && connection.m_129536_()) {
											MovementArrowsMod.PACKET_HANDLER.sendTo(
													new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimation2"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						} else if (raycastdistance >= (MovementArrowsconfigConfiguration.SMASHTIER1HEIGHT.get())) {
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.SmashFallAnimationLevel = 1;
								capability.syncPlayerVariables(entity);
							});
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", 2.5);
							// Only tier 1 changes motion. It keeps the first and third components
							// of m_20184_() and sets the middle one to 0.8. This tier plays the
							// animation named smashanimation0.
							entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0.8, entity.m_20184_().m_7094_()));

							if (world.m_5776_()) {
								if (entity instanceof AbstractClientPlayer player) {
									ModifierLayer<IAnimation> anim = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
											.get(new ResourceLocation("dornetec", "player_animation"));
									if (anim != null) {
										anim.setAnimation((new KeyframeAnimationPlayer(PlayerAnimationRegistry
												.getAnimation(new ResourceLocation("dornetec", "smashanimation0")))));
									}
								}
							}
							if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
								List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
								synchronized (connections) {
									for (Iterator<Connection> iterator = connections.iterator(); iterator.hasNext();) {
										Connection connection = iterator.next();
										if (!connection.m_129537_() && connection.m_129536_()) {
											MovementArrowsMod.PACKET_HANDLER.sendTo(
													new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimation0"), entity.m_19879_(), true), connection,
													NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						// The landing (SmashactiveandplayerfallsProcedure) picks its tier from this
						// persistent value, not from SmashFallAnimationLevel, so the tier chosen above is
						// copied there. Both sides number the tiers the same way, 4 being the highest.
						entity.getPersistentData().m_128347_("movementarrowssmashFALLanimation",
								(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashFallAnimationLevel);
					}
				}

			} else if (!entity.m_6144_() && !entity.m_20096_()) {
				// When the counter is not full, the cooldown text is shown only if m_6144_() and
				// m_20096_() are both false; otherwise the press is ignored silently.
				if (entity instanceof Player _player)
					if (!_player.m_9236_().m_5776_())
						_player.m_5661_(Component.m_237113_((MovementArrowsconfigConfiguration.TEXTWHENSMASHISINCOOLDOWN.get())), true);
			}
		}
	}
}
