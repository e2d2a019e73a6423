/*
 * Performs a dash for one entity, driven by four direction key flags kept in the player's
 * capability. It plays the dash sound, then picks a yaw offset and an animation name from those
 * keys and from the entity's ground and health state. On the m_5776_() side it plays the animation
 * on the client player's layer; on the other side it sends the animation name to each matching
 * connection. Configuration then decides whether airborne back and forward dashes run a function
 * and whether the jump flag is reset. Last, the method adds a velocity push along the chosen yaw.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowssfxconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

public class ReddashprocedureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Degrees derived from m_146908_() plus a key-dependent offset; every branch of the key
		// chain below assigns it before the velocity push reads it.
		double localyaw = 0;
		if (world instanceof Level _level) {
			// Volume and pitch come from the sfx config as doubles and are narrowed to float; the
			// sound id is looked up in the Forge sound registry on each call.
			if (!_level.m_5776_()) {
				_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
						ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:dashsound")), SoundSource.PLAYERS,
						(float) (double) MovementarrowssfxconfigConfiguration.DASHSOUNDVOLUME.get(), (float) (double) MovementarrowssfxconfigConfiguration.DASHSOUNDPITCH.get());
			} else {
				_level.m_7785_(x, y, z,
						ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:dashsound")), SoundSource.PLAYERS,
						(float) (double) MovementarrowssfxconfigConfiguration.DASHSOUNDVOLUME.get(), (float) (double) MovementarrowssfxconfigConfiguration.DASHSOUNDPITCH.get(), false);
			}
		}
		entity.f_19864_ = true;
		{
			// The key state comes from the dashing player's own key flags: the client reads its
			// keys into them first, and the server has the ones that player's client last sent.
			if (world.m_5776_())
				NewkeyhandlerProcedure.execute(world, entity);
			// When the capability is absent a new PlayerVariables is read instead, so its default
			// flags decide the direction.
			MovementArrowsModVariables.PlayerVariables keyflags = entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables());
			boolean keyw = keyflags.localdashvariableW;
			boolean keys = keyflags.localdashvaraibleS;
			boolean keya = keyflags.LOCALDASHVARIABLEA;
			boolean keyd = keyflags.localdashvariableD;
			{
				// Written on every dash before the direction is chosen, so anything reading this
				// persistent key sees the current config multiplier.
				double _setval = (MovementArrowsconfigConfiguration.DASHSLIDINGSPEEDMULTIPLIER.get());
				entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", _setval);
			}
			// S is tested before A and D, so S with A or D dashes backward, and any combination
			// that includes W skips these three branches. Example: W+S makes keys && !keyw false,
			// and the chain ends in the forward branch.
			if (keys && !keyw) {
				localyaw = entity.m_146908_() + 180;
				// This flag gates only the animations; the function run further down still happens
				// when it is off.
				if ((MovementArrowsconfigConfiguration.ENABLEDASHANIM.get())) {
					if (entity.m_20096_()) {
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
							// Null when no layer is registered under dornetec:player_animation for
							// this player, in which case nothing plays.
							if (animation != null) {
								animation.setAnimation(
										new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashanimationgroundback"))));
							}
						}
						// The server side does not animate anything itself; it sends the name, the
						// entity's m_19879_() id and true to clients so they play it.
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
							List<Connection> _connections = srvLvl_.m_7654_().m_129919_().m_184193_();
							// Holds the list's lock while iterating, so other code that locks the
							// same list cannot change it during the loop.
							synchronized (_connections) {
								for (Connection c : _connections) {
									if (!c.m_129537_() && c.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashanimationgroundback"), entity.m_19879_(), true),
												c, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					} else if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) < (entity instanceof LivingEntity _livEnt1 ? _livEnt1.m_21233_() : -1) / 2) {
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null) {
								animation.setAnimation(
										new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashanimationgroundback"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
							List<Connection> _connections = srvLvl_.m_7654_().m_129919_().m_184193_();
							synchronized (_connections) {
								for (Connection c : _connections) {
									if (!c.m_129537_() && c.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashanimationgroundback"), entity.m_19879_(), true),
												c, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					} else {
						// Airborne with m_21223_() at or above half of m_21233_(), the backward
						// dash shows the flip instead.
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null) {
								animation.setAnimation(
										new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashflipbackwards"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
							List<Connection> _connections = srvLvl_.m_7654_().m_129919_().m_184193_();
							synchronized (_connections) {
								for (Connection c : _connections) {
									if (!c.m_129537_() && c.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashflipbackwards"), entity.m_19879_(), true),
												c, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
				}
				// Only backward and forward dashes reach this; sideways dashes never run the
				// function.
				if (!entity.m_20096_()) {
					if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
						// The command runs at the entity's position and rotation with permission
						// level 4, using the entity's name and display name, so the function
						// executes as the dashing entity.
						entity.m_20194_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4,
										entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
								"function dornetec:red_dash_magic_circle");
					}
				}
			} else if (keya && !keyw) {
				// Subtracting 90 turns the push to the entity's left; with m_146908_() = 0,
				// localyaw = -90 gives cos(0) = 1 and sin(0) = 0 below, a push along +x.
				localyaw = entity.m_146908_() - 90;
				// A and D dashes ignore ENABLEDASHANIM and ground state and always select their
				// sideways animation.
				if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
					ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
					if (animation != null) {
						animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashflipamove"))));
					}
				}
				if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
					List<Connection> _connections = srvLvl_.m_7654_().m_129919_().m_184193_();
					synchronized (_connections) {
						for (Connection c : _connections) {
							if (!c.m_129537_() && c.m_129536_()) {
								MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashflipamove"), entity.m_19879_(), true), c,
										NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
			} else if (keyd && !keyw) {
				// Adding 90 mirrors the A case; with m_146908_() = 0, localyaw = 90 gives
				// cos(180°) = -1, a push along -x.
				localyaw = entity.m_146908_() + 90;
				if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
					ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
					if (animation != null) {
						animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashflipdmove"))));
					}
				}
				if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
					List<Connection> _connections = srvLvl_.m_7654_().m_129919_().m_184193_();
					synchronized (_connections) {
						for (Connection c : _connections) {
							if (!c.m_129537_() && c.m_129536_()) {
								MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashflipdmove"), entity.m_19879_(), true), c,
										NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
			} else if (keyw || !keyw || (keyd && keya)) {
				// Any other key state dashes forward
				localyaw = entity.m_146908_();
				if ((MovementArrowsconfigConfiguration.ENABLEDASHANIM.get())) {
					// The ground test picks between the ground animation and the airborne flip.
					if (entity.m_20096_()) {
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null) {
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashanimationground"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
							List<Connection> _connections = srvLvl_.m_7654_().m_129919_().m_184193_();
							synchronized (_connections) {
								for (Connection c : _connections) {
									if (!c.m_129537_() && c.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashanimationground"), entity.m_19879_(), true),
												c, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					} else {
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null) {
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashflip"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel srvLvl_)) {
							List<Connection> _connections = srvLvl_.m_7654_().m_129919_().m_184193_();
							synchronized (_connections) {
								for (Connection c : _connections) {
									if (!c.m_129537_() && c.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashflip"), entity.m_19879_(), true), c,
												NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
				}
				if (!entity.m_20096_()) {
					if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
						entity.m_20194_().m_129892_().m_230957_(
								new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4,
										entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
								"function dornetec:red_dash_magic_circle");
					}
				}
			}
			// The lambda needs an effectively final local, hence _setval; when the capability is
			// absent, ifPresent does nothing and no sync happens.
			if ((MovementArrowsconfigConfiguration.ENABLEDASHTORESETDOUBLEJUMP.get())) {
				{
					boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.JumpCountHandler = _setval;
						// Syncing right after the write sends the cleared JumpCountHandler out
						// with the other player variables.
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
		// This lift is read back by the push below, so it is scaled too. Example: y velocity 0,
		// f_82480_ 0 and Y power 1.5 give (0 + 0.7) * 1.5 = 1.05.
		if (entity.m_20096_()) {
			entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_() + 0.7, entity.m_20184_().m_7094_()));
		}
		// Push the entity along the dash direction
		entity.m_20256_(new Vec3(
				entity.m_20184_().m_7096_() + Math.cos((localyaw + 90) * (Math.PI / 180)) * (MovementArrowsconfigConfiguration.DASHPOWERVARIABLECONFIG.get()),
				(entity.m_20154_().f_82480_ + (entity.m_20184_().m_7098_())) * (MovementArrowsconfigConfiguration.DASHPOWERVARIABLECONFIGY.get()),
				entity.m_20184_().m_7094_() + Math.sin((localyaw + 90) * (Math.PI / 180)) * (MovementArrowsconfigConfiguration.DASHPOWERVARIABLECONFIG.get())));
	}
}
