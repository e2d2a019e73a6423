/*
 * Starts a slide at the end of a player tick when SlidingHeldDown is set, the player is on ground
 * or a liquid block lies half a block below, and none of three persistent NBT markers is set. If
 * the player's current speed reaches the configured slide threshold minus one, it plays the
 * "slide" animation on the client or sends it to connected clients from the server. It then picks
 * a slide yaw from horizontal motion, or from facing and the movement key flags, and boosts
 * velocity along that yaw with a speed-dependent factor. It stores deltas, stop number and yaw in
 * the synced player capability. Below the threshold it turns the press into a crawl state instead.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;

import javax.annotation.Nullable;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsanimationsConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class Slideanimationhandler1Procedure {
	/**
	 * Only the END phase is handled, so this runs once per player tick on each side that fires the
	 * event, after that tick's own update.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Overload for callers without an event; it forwards a null event, which the private method
	 * never reads.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// cantcalculate becomes true when horizontal motion can't give a direction, which switches
		// yaw selection to facing and key flags; localyaw is in degrees.
		boolean cantcalculate = false;
		double localyaw = 0;
		double motionX = 0;
		double motionZ = 0;
		double SPEED = 0;
		double fellspeed = 0;
		// Every capability read falls back to a fresh PlayerVariables, so a player without the
		// capability reads default values. The liquid test looks half a block below the feet,
		// letting a slide start over water while airborne.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown && ((entity.m_20096_()
				|| (world.m_8055_(BlockPos.m_274561_(x, (y - 0.5), z)).m_60734_() instanceof LiquidBlock)) && (!entity.getPersistentData().m_128471_("movementarrowslidehit")) && (!entity.getPersistentData().m_128471_("hasbeenslidinmovementarrowsnbtagslideanim")) && (!entity.getPersistentData().m_128471_("movementarrowslidetag")))) {
			// A configured threshold of 10 accepts a currentplayerspeed of 9 or more.
			if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).currentplayerspeed >= ((MovementArrowsconfigConfiguration.BASESPEEDNEEDEDFORSLIDE.get()) - 1)) {
				if (world.m_8055_(BlockPos.m_274561_(x, (y - 0.5), z)).m_60734_() instanceof LiquidBlock) {
					// The entry test also requires this marker to be unset, so setting it keeps
					// later ticks out of the whole block while it stays set.
					if (!entity.getPersistentData().m_128471_("movementarrowslidehit")) {
						entity.getPersistentData().m_128379_("movementarrowslidehit", (true));
					}
				}
				// After a smashing fall the animation waits 3 ticks and then re-checks
				// SlidingHeldDown. A release in that gap skips the animation and its marker, but
				// the velocity work below still runs at once.
				if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).playersmashingfallmasg) {
					MovementArrowsMod.queueServerWork(3, () -> {
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown) {
							if (((MovementarrowsanimationsConfiguration.ENABLESLIDEANIM.get()))) {
								// Plays the animation directly on the local player's layer; a null
								// layer is skipped rather than failing.
								if (world.m_5776_()) {
									if (entity instanceof AbstractClientPlayer) {
										@SuppressWarnings("unchecked")
										ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) entity).get(new ResourceLocation("dornetec", "player_animation"));
										if (animation != null) {
											animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "slide"))));
										}
									}
								}
								// Sends the entity id with the animation name to each connection
								// passing both checks, so every client can animate this player.
								// The list is iterated inside a lock on itself.
								if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl) {
									List<Connection> connections = srvLvl.m_7654_().m_129919_().m_184193_();
									synchronized (connections) {
										for (Connection connection : connections) {
											if (!connection.m_129537_() && connection.m_129536_()) {
												MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("slide"), entity.m_19879_(),
														true), connection, NetworkDirection.PLAY_TO_CLIENT);
											}
										}
									}
								}
							}
							entity.getPersistentData().m_128379_("hasbeenslidinmovementarrowsnbtagslideanim", (true));
						}
					});
				} else {
					if (((MovementarrowsanimationsConfiguration.ENABLESLIDEANIM.get()))) {
						if (world.m_5776_()) {
							if (entity instanceof AbstractClientPlayer) {
								@SuppressWarnings("unchecked")
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) entity).get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "slide"))));
								}
							}
						}
						if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl) {
							List<Connection> connections = srvLvl.m_7654_().m_129919_().m_184193_();
							synchronized (connections) {
								for (Connection connection : connections) {
									if (!connection.m_129537_() && connection.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("slide"), entity.m_19879_(), true),
												connection, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
					// This marker is set even when ENABLESLIDEANIM is off, so the entry test
					// treats the animation step as done either way.
					entity.getPersistentData().m_128379_("hasbeenslidinmovementarrowsnbtagslideanim", (true));
				}
				// Slide direction from horizontal motion when fast enough
				if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY >= MovementArrowsconfigConfiguration.SPEEDREQUIREDADVANCEDCALCSLIDE.get()) {
					{
						// When delayedspeedcalc exceeds the current horizontal speed, the stored
						// Old movement is used, so the slide follows the earlier, faster motion.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).delayedspeedcalc
								> (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY) {
							motionX = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).OldXmovement;
							motionZ = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).OldZmovement;
						} else {
							motionX = entity.m_20184_().m_7096_();
							motionZ = entity.m_20184_().m_7094_();
						}
						// With no horizontal motion there is no direction to measure, so the
						// fallback is used.
						if (motionX == 0 && motionZ == 0) {
							cantcalculate = true;
						} else {
							// Motion (0, 1) in X, Z gives atan2 = 90 and a yaw of 0. The result
							// lies in -270 to 90, so only the lower wrap can fire: motion (-1,
							// -0.01) gives about -269.4, wrapped to 90.6.
							double movementAngle = Math.toDegrees(Math.atan2(motionZ, motionX)) - 90;
							localyaw = (float) movementAngle;
							if (localyaw > 180.0F) {
								localyaw -= 360.0F;
							} else if (localyaw < -180.0F) {
								localyaw += 360.0F;
							}
						}
					}
				} else {
					// Too slow horizontally for a motion-based direction.
					cantcalculate = true;
				}
				// Otherwise use facing, or the held movement keys on the client
				if (cantcalculate) {
					// This branch is the dedicated server, where only the entity's facing is used.
					// Any other case, including single player, reads the sliding player's own key
					// flags: a client reads its keys into them first, and an integrated server has
					// the ones that player's client last sent.
					if (!world.m_5776_() && world.m_7654_() != null && !ServerLifecycleHooks.getCurrentServer().m_129792_()) {
						{
							localyaw = entity.m_146908_();
						}
					} else {
						if (world.m_5776_())
							NewkeyhandlerProcedure.execute(world, entity);
						MovementArrowsModVariables.PlayerVariables keyflags = entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables());
						boolean forwardKey = keyflags.localdashvariableW;
						boolean backwardKey = keyflags.localdashvaraibleS;
						boolean leftKey = keyflags.LOCALDASHVARIABLEA;
						boolean rightKey = keyflags.localdashvariableD;
						// Backward beats the sides and forward cancels all of them. With A and D
						// both held and no W, left wins because it is tested first. S with A
						// yields facing + 180.
						if (backwardKey && !forwardKey) {
							localyaw = entity.m_146908_() + 180;
						} else if (leftKey && !forwardKey) {
							localyaw = entity.m_146908_() - 90;
						} else if (rightKey && !forwardKey) {
							localyaw = entity.m_146908_() + 90;
						} else if (forwardKey || !forwardKey || (rightKey && leftKey)) {
							localyaw = entity.m_146908_();
						}
					}
				}
				// The part of total speed not in the horizontal reading, scaled down. Current 30
				// and horizontal 20 give 10 / 1.3 ≈ 7.69. It goes negative when horizontal exceeds
				// current, which then lowers SPEED.
				fellspeed = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).currentplayerspeed
						- (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY) / 1.3;
				// The vertical share is capped at the YSPEEDCAPSLIDE config value.
				if (((MovementArrowsconfigConfiguration.YSPEEDCAPSLIDE.get())) <= fellspeed) {
					fellspeed = ((MovementArrowsconfigConfiguration.YSPEEDCAPSLIDE.get()));
				}
				{
					// SPEED adds fellspeed to the larger of delayedspeedcalc and the horizontal
					// speed, matching the choice of motion source above.
					if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).delayedspeedcalc
							> (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY) {
						SPEED = (fellspeed + (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).delayedspeedcalc);
					} else {
						SPEED = (fellspeed + (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY);
					}
				}
				// New X/Z = (unit vector of yaw + 90° + current X/Z velocity) × SPEED² / divisor,
				// with vertical velocity kept. The divisor is 2900 for SPEED ≥ 22, 1700 for ≥ 7,
				// else 300. At SPEED 10, yaw 0 and Z velocity 0.2: (1 + 0.2) × 100 / 1700 ≈ 0.071
				// on Z. SPEED 22 scales by about 0.167, 21.9 by about 0.282.
				if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).prohibitslidespedgain) {
					if (SPEED >= 22) {
						{
							// Yaw 0 gives cos 90° = 0 and sin 90° = 1, pointing along +Z, the
							// inverse of the atan2 step above.
							Vec3 _vec = new Vec3((Math.cos((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7096_()) * SPEED * (SPEED / 2900), entity.m_20184_().m_7098_(),
									(Math.sin((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7094_()) * SPEED * (SPEED / 2900));
							entity.m_20256_(_vec);
						}
					} else if (SPEED >= 7) {
						{
							Vec3 _vec = new Vec3((Math.cos((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7096_()) * SPEED * (SPEED / 1700), entity.m_20184_().m_7098_(),
									(Math.sin((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7094_()) * SPEED * (SPEED / 1700));
							entity.m_20256_(_vec);
						}
					} else {
						{
							Vec3 _vec = new Vec3((Math.cos((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7096_()) * SPEED * (SPEED / 300), entity.m_20184_().m_7098_(),
									(Math.sin((localyaw + 90) * (Math.PI / 180)) + entity.m_20184_().m_7094_()) * SPEED * (SPEED / 300));
							entity.m_20256_(_vec);
						}
					}
				}
				// Reads velocity after the boost, so the stored deltas reflect it: ×1.9 normally,
				// ×1.2 when speed gain is prohibited. Each field syncs on its own.
				if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).prohibitslidespedgain) {
					{
						double _setval = (entity.m_20184_().m_7094_() * 1.9);
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.zdelta2 = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					{
						double _setval = (entity.m_20184_().m_7096_() * 1.9);
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.xdelta2 = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				} else {
					{
						double _setval = (entity.m_20184_().m_7094_() * 1.2);
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.zdelta2 = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					{
						double _setval = (entity.m_20184_().m_7096_() * 1.2);
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.xdelta2 = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
				{
					// Resets slidestopnumber to the configured start value for this slide.
					double _setval = ((MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get()));
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.slidestopnumber = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					// Saves the chosen yaw so later ticks of the slide keep this direction.
					double _setval = localyaw;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.slideYAW = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// The entry test requires this tag unset, so this start sequence runs once and
				// does not repeat while the tag stays set.
				entity.getPersistentData().m_128379_("movementarrowslidetag", (true));
				// movementarrowslidestartedonce is only set 2 ticks after the start.
				MovementArrowsMod.queueServerWork(2, () -> entity.getPersistentData().m_128379_("movementarrowslidestartedonce", (true)));
			} else {
				{
					// Too slow to slide: enter the crawl state and clear SlidingHeldDown, so the
					// entry test fails from the next tick on.
					boolean _setval = (true);
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Crawlstatefromslide = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					boolean _setval = (false);
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SlidingHeldDown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
