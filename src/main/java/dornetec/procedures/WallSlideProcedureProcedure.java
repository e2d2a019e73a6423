/*
 * Applies wall-run and wall-slide movement to a player at the END phase of each player tick. The
 * entry point gathers the player's level and position. The private execute first checks capability
 * flags, persistent-data tags and an attribute, then probes the four horizontal directions around
 * the player for a wall, starting from the way the player faces. On the first probe that reports a
 * wall, it marks the run as started, then either adds speed or slows a fall, and picks a left or
 * right run animation. State shared across ticks lives in the player capability, chiefly
 * startwallslidingdirection and wallrunhasbeenwallrunning; WallbumpProcedure,
 * NewkeyhandlerProcedure and SetupAnimationsProcedure's message are used along the way.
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
import dornetec.configuration.MovementarrowsvfxConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class WallSlideProcedureProcedure {
	/**
	 * The event fires at both START and END phases for each player; filtering to END applies the
	 * movement changes once per tick, after the tick's own updates.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// The event is forwarded as the nullable Event. The level comes from m_9236_(), and
			// the three coordinates come from m_20185_(), m_20186_() and m_20189_(). The body uses
			// these as x, y and z for the wall probes and particles.
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Overload for callers that have no event; it forwards null, so outside callers supply only
	 * the level, position and entity.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * The null check guards the public overload. Every capability read below goes through
	 * orElse(new PlayerVariables()), so a player without the capability is read as default values,
	 * while the ifPresent writes are skipped.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// directionslide is the probe direction. It starts at NORTH, but is replaced by the facing
		// direction before the loop first uses it.
		Direction directionslide = Direction.NORTH;
		// fallslowed is local, so it starts false on every call; it records whether this tick took
		// the slow-fall path and gates the animation step further down.
		boolean fallslowed = false;
		// Wall running is considered only while all of these hold: m_20096_() and m_20069_() are
		// false, playersmashingfallmasg and ishangingtowall are false, Wallrunkeyisheldown is
		// true, and the dornetec:enable_wallrun attribute reads exactly 1. The slide test also
		// needs either the three slide tags all unset or SlidingHeldDown false. Because && binds
		// tighter than ||, holding slide still passes as long as none of the three tags is set. An
		// attribute value of 0 or 2 fails.
		if (!entity.m_20096_() && (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).playersmashingfallmasg
				&& (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_wallrun"))).m_22135_() == 1)
				&& (!entity.getPersistentData().m_128471_("movementarrowslidehit") && !entity.getPersistentData().m_128471_("movementarrowslidetag")
						&& !entity.getPersistentData().m_128471_("hasbeenslidinmovementarrowsnbtagslideanim")
					|| !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown)
				&& !entity.m_20069_()
				&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).ishangingtowall
				&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Wallrunkeyisheldown)) {
			// The search begins at the facing direction m_6350_(), so a wall straight ahead is
			// found before one to the side.
			directionslide = entity.m_6350_();
			// Until a wall has been found, the facing is copied into startwallslidingdirection on
			// every qualifying tick. The stored start is therefore the facing on the tick the wall
			// is first reached, and it stops updating once wallrunhasbeenwallrunning is set.
			if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).wallrunhasbeenwallrunning) {
				Direction _setval = entity.m_6350_();
				// The write and the syncPlayerVariables(entity) call both happen inside ifPresent,
				// so neither runs for a player lacking the capability.
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.startwallslidingdirection = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// look for an adjacent wall, turning clockwise through the four horizontal directions
			for (int index0 = 0; index0 < 4; index0++) {
				// Probe a block 0.6 out along directionslide's m_122429_() and m_122431_()
				// components and 1.1 above y. For a direction whose components are -1 and 0, at x
				// = 10.3, y = 64, z = 5.5, the probe is built from (9.7, 65.1, 5.5). Only the
				// first of up to four directions with a positive m_45573_ result is handled,
				// because this branch ends with break.
				if (world.m_45573_(BlockPos.m_274561_(x + 0.6 * directionslide.m_122429_(), y + 1.1, z + 0.6 * directionslide.m_122431_())) > 0) {
					// The first wall contact starts the run; later ticks skip this block, so the
					// start direction stored above stays fixed.
					if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).wallrunhasbeenwallrunning) {
						{
							// Setting the flag here, before the checks below, makes the later
							// start-direction comparisons use the value stored above.
							boolean _setval = true;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.wallrunhasbeenwallrunning = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					// Re-read after the write. With the capability present this is now true; if
					// the capability is missing, the write was skipped and the default value
					// decides whether anything below runs.
					if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).wallrunhasbeenwallrunning) {
						// WallbumpProcedure runs when m_6144_() is true and ENABLEWALLBUMP is on.
						// The movement handling below still continues in the same tick.
						if (entity.m_6144_() && MovementArrowsconfigConfiguration.ENABLEWALLBUMP.get()) {
							WallbumpProcedure.execute(world, x, y, z, entity);
						}
						// NewkeyhandlerProcedure runs only where world.m_5776_() is true, and
						// before this tick's velocity changes.
						if (world.m_5776_())
							NewkeyhandlerProcedure.execute(world, entity);
						// The run branch needs the facing to be neither the wall's probe direction
						// nor its opposite (two m_175362_ turns), so the wall lies to one side. It
						// also needs localdashvariableW or localdashvaraibleS. Otherwise the else
						// branch only slows falling. If this test passes but the check inside
						// fails, neither speed nor fall slowing is applied.
						if (entity.m_6350_() != directionslide
								&& entity.m_6350_() != directionslide.m_175362_(Direction.Axis.Y).m_175362_(Direction.Axis.Y)
								&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW
										|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvaraibleS)) {
							// Acceleration needs the player still to face the start direction or
							// its reverse, and SpeedometerspeedbutnoY to be at or below
							// WALLRUNSPEEDCAPLEVEL. At the cap exactly, speed is still added, so
							// one tick can carry the speed past it.
							if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == entity.m_6350_())
									|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == entity
											.m_6350_().m_175362_(Direction.Axis.Y).m_175362_(Direction.Axis.Y))
									&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY <= MovementArrowsconfigConfiguration.WALLRUNSPEEDCAPLEVEL
											.get()) {
								// Vertical motion at or below 0.05 is set to 0, while a rise
								// faster than that, such as 0.3, is kept. Motion (0.2, -0.4, 0.0)
								// becomes (0.2, 0, 0.0).
								if (entity.m_20184_().m_7098_() <= 0.05) {
									entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0, entity.m_20184_().m_7094_()));
								}
								// Particles are sent only through a ServerLevel, so nothing is
								// spawned where the level is not one. The count argument is 6, and
								// the three spread values come from Mth.m_216263_ called with 0.1
								// and 1, 0.1 and m_20192_(), and 0.1 and 1.
								if (MovementarrowsvfxConfiguration.ENABLESWALLRUNPARTICLES.get()) {
									if (world instanceof ServerLevel _level)
										_level.m_8767_(ParticleTypes.f_123809_, x, y, z, 6, Mth.m_216263_(RandomSource.m_216327_(), 0.1, 1), Mth.m_216263_(RandomSource.m_216327_(), 0.1, entity.m_20192_()),
												Mth.m_216263_(RandomSource.m_216327_(), 0.1, 1), 0);
								}
								// W takes priority over S when both flags are set. W adds
								// WALLRUNACCEWLERATIONLEVEL to one horizontal axis chosen by
								// facing: NORTH lowers z, SOUTH raises z, EAST raises x and WEST
								// lowers x. With a level of 0.1, facing NORTH and z = -0.25, the
								// new z is -0.35; the other axes are kept.
								if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW) {
									if (entity.m_6350_() == Direction.NORTH) {
										entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), entity.m_20184_().m_7094_() - MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get()));
									} else if (entity.m_6350_() == Direction.SOUTH) {
										entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), entity.m_20184_().m_7094_() + MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get()));
									} else if (entity.m_6350_() == Direction.EAST) {
										entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() + MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get(), entity.m_20184_().m_7098_(),
												entity.m_20184_().m_7094_()));
									} else if (entity.m_6350_() == Direction.WEST) {
										entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() - MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get(), entity.m_20184_().m_7098_(),
												entity.m_20184_().m_7094_()));
									}
								} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvaraibleS) {
									// The S branch mirrors W with opposite signs. Facing EAST with
									// x = 0.3 and a level of 0.1 gives x = 0.2.
									if (entity.m_6350_() == Direction.NORTH) {
										entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), entity.m_20184_().m_7094_() + MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get()));
									} else if (entity.m_6350_() == Direction.SOUTH) {
										entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), entity.m_20184_().m_7098_(), entity.m_20184_().m_7094_() - MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get()));
									} else if (entity.m_6350_() == Direction.EAST) {
										entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() - MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get(), entity.m_20184_().m_7098_(),
												entity.m_20184_().m_7094_()));
									} else if (entity.m_6350_() == Direction.WEST) {
										entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() + MovementArrowsconfigConfiguration.WALLRUNACCEWLERATIONLEVEL.get(), entity.m_20184_().m_7098_(),
												entity.m_20184_().m_7094_()));
									}
								}
							}
						} else {
							// In the slide branch only vertical motion at or below -0.1 is
							// changed; -0.05 passes unchanged and leaves fallslowed false.
							if (entity.m_20184_().m_7098_() <= -0.1) {
								// Marking the fall as slowed suppresses the animation step below
								// unless WALLRUNRESETJUMP clears the mark.
								fallslowed = true;
								// Same particle call as the run branch, but with 4 as the count.
								if (MovementarrowsvfxConfiguration.ENABLESWALLRUNPARTICLES.get()) {
									if (world instanceof ServerLevel _level)
										_level.m_8767_(ParticleTypes.f_123809_, x, y, z, 4, Mth.m_216263_(RandomSource.m_216327_(), 0.1, 1), Mth.m_216263_(RandomSource.m_216327_(), 0.1, entity.m_20192_()),
												Mth.m_216263_(RandomSource.m_216327_(), 0.1, 1), 0);
								}
								// Horizontal motion grows by 10% and vertical motion rises by
								// 0.075, so (0.2, -0.5, 0.1) becomes (0.22, -0.425, 0.11). This
								// repeats each tick while vertical motion stays at or below -0.1.
								entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() * 1.1, entity.m_20184_().m_7098_() + 0.075, entity.m_20184_().m_7094_() * 1.1));
							}
						}
						// f_19789_ is zeroed on every tick that reaches this point, in both the
						// run and the slide branch.
						entity.f_19789_ = 0;
						// With WALLRUNRESETJUMP on, a slowed fall no longer blocks the animation
						// step. With it off, a tick that slowed a fall sets no animation.
						if (MovementArrowsconfigConfiguration.WALLRUNRESETJUMP.get() && fallslowed == true) {
							fallslowed = false;
						}
						// Animations are chosen only when the found wall is not straight ahead and
						// the facing is still the start direction or its reverse. The branches
						// below test cells 0.6 toward +x or +z, and toward -z or -x, at the same
						// 1.1 height, to choose between the left and right animation.
						if (!(directionslide == entity.m_6350_()) && (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == entity.m_6350_())
								|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == entity
										.m_6350_().m_175362_(Direction.Axis.Y).m_175362_(Direction.Axis.Y))) {
							if (!(fallslowed == true)) {
								// Facing opposite to the start direction swaps which side counts
								// as left. This is why the branches below mirror the ones in the else
								// branch further down.
								if (entity.m_6350_() == (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection
										.m_175362_(Direction.Axis.Y).m_175362_(Direction.Axis.Y)) {
									// The positive-side cells are tested first. If either reports
									// a positive value, the negative side is not checked, so a
									// player between two walls gets the positive-side choice.
									if ((world.m_45573_(BlockPos.m_274561_(x + 0.6, y + 1.1, z)) > 0 == true) || (world.m_45573_(BlockPos.m_274561_(x, y + 1.1, z + 0.6)) > 0 == true)) {
										// Here the facing is the reverse of the start direction:
										// facing EAST or NORTH picks wallrunanimleft, and facing
										// WEST or SOUTH picks wallrunanimright.
										if (entity.m_6350_() == Direction.EAST || entity.m_6350_() == Direction.NORTH) {
											// Where world.m_5776_() is true, the animation is set
											// directly on the player's layer stored under
											// dornetec:player_animation; a player without that
											// layer gets nothing.
											if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
												// The cast is unchecked, so whatever is stored under
												// this key is treated as a
												// ModifierLayer<IAnimation>.
												ModifierLayer<IAnimation> animation =
														(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
												if (animation != null) {
													animation.setAnimation(
															new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallrunanimleft"))));
												}
											}
											// On a ServerLevel, the same animation name is sent in
											// a MovementArrowsModAnimationMessage to each
											// connection that passes the m_129537_/m_129536_ test.
											// The message also carries the player's m_19879_() id
											// and true.
											if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _sv) {
												List<Connection> connections = _sv.m_7654_().m_129919_().m_184193_();
												// The loop holds the list's monitor while iterating,
												// matching any other code that locks the same list
												// while changing it.
												synchronized (connections) {
													Iterator<Connection> iterator = connections.iterator();
													while (iterator.hasNext()) {
														Connection connection = iterator.next();
														if (!connection.m_129537_() && connection.m_129536_()) {
															MovementArrowsMod.PACKET_HANDLER.sendTo(
																	new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallrunanimleft"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
														}
													}
												}
											}
										} else if (entity.m_6350_() == Direction.WEST || entity.m_6350_() == Direction.SOUTH) {
											if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
												ModifierLayer<IAnimation> animation =
														(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
												if (animation != null) {
													animation.setAnimation(
															new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallrunanimright"))));
												}
											}
											if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _sv) {
												List<Connection> connections = _sv.m_7654_().m_129919_().m_184193_();
												synchronized (connections) {
													Iterator<Connection> iterator = connections.iterator();
													while (iterator.hasNext()) {
														Connection connection = iterator.next();
														if (!connection.m_129537_() && connection.m_129536_()) {
															MovementArrowsMod.PACKET_HANDLER.sendTo(
																	new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallrunanimright"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
														}
													}
												}
											}
										}
									} else if ((world.m_45573_(BlockPos.m_274561_(x, y + 1.1, z - 0.6)) > 0 == true) || (world.m_45573_(BlockPos.m_274561_(x - 0.6, y + 1.1, z)) > 0 == true)) {
										// For a wall on the negative side the mapping flips:
										// facing WEST or SOUTH gives wallrunanimleft, and facing
										// EAST or NORTH gives wallrunanimright.
										if (entity.m_6350_() == Direction.WEST || entity.m_6350_() == Direction.SOUTH) {
											if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
												ModifierLayer<IAnimation> animation =
														(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
												if (animation != null) {
													animation.setAnimation(
															new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallrunanimleft"))));
												}
											}
											if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _sv) {
												List<Connection> connections = _sv.m_7654_().m_129919_().m_184193_();
												synchronized (connections) {
													Iterator<Connection> iterator = connections.iterator();
													while (iterator.hasNext()) {
														Connection connection = iterator.next();
														if (!connection.m_129537_() && connection.m_129536_()) {
															MovementArrowsMod.PACKET_HANDLER.sendTo(
																	new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallrunanimleft"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
														}
													}
												}
											}
										} else if (entity.m_6350_() == Direction.EAST || entity.m_6350_() == Direction.NORTH) {
											if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
												ModifierLayer<IAnimation> animation =
														(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
												if (animation != null) {
													animation.setAnimation(
															new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallrunanimright"))));
												}
											}
											if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _sv) {
												List<Connection> connections = _sv.m_7654_().m_129919_().m_184193_();
												synchronized (connections) {
													Iterator<Connection> iterator = connections.iterator();
													while (iterator.hasNext()) {
														Connection connection = iterator.next();
														if (!connection.m_129537_() && connection.m_129536_()) {
															MovementArrowsMod.PACKET_HANDLER.sendTo(
																	new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallrunanimright"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
														}
													}
												}
											}
										}
									}
								} else if ((world.m_45573_(BlockPos.m_274561_(x + 0.6, y + 1.1, z)) > 0 == true) || (world.m_45573_(BlockPos.m_274561_(x, y + 1.1, z + 0.6)) > 0 == true)) {
									// Here the facing equals the start direction, so keying on
									// startwallslidingdirection picks the same animation as keying
									// on the facing would. With a positive-side wall, a start of
									// EAST or NORTH gives wallrunanimleft, and WEST or SOUTH gives
									// wallrunanimright.
									if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == Direction.EAST
											|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == Direction.NORTH) {
										if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
											ModifierLayer<IAnimation> animation =
													(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
											if (animation != null) {
												animation.setAnimation(
														new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallrunanimleft"))));
											}
										}
										if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _sv) {
											List<Connection> connections = _sv.m_7654_().m_129919_().m_184193_();
											synchronized (connections) {
												Iterator<Connection> iterator = connections.iterator();
												while (iterator.hasNext()) {
													Connection connection = iterator.next();
													if (!connection.m_129537_() && connection.m_129536_()) {
														MovementArrowsMod.PACKET_HANDLER.sendTo(
																new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallrunanimleft"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
													}
												}
											}
										}
									} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == Direction.WEST
											|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == Direction.SOUTH) {
										if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
											ModifierLayer<IAnimation> animation =
													(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
											if (animation != null) {
												animation.setAnimation(
														new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallrunanimright"))));
											}
										}
										if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _sv) {
											List<Connection> connections = _sv.m_7654_().m_129919_().m_184193_();
											synchronized (connections) {
												Iterator<Connection> iterator = connections.iterator();
												while (iterator.hasNext()) {
													Connection connection = iterator.next();
													if (!connection.m_129537_() && connection.m_129536_()) {
														MovementArrowsMod.PACKET_HANDLER.sendTo(
																new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallrunanimright"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
													}
												}
											}
										}
									}
								} else if ((world.m_45573_(BlockPos.m_274561_(x, y + 1.1, z - 0.6)) > 0 == true) || (world.m_45573_(BlockPos.m_274561_(x - 0.6, y + 1.1, z)) > 0 == true)) {
									// For a negative-side wall with the facing equal to the start
									// direction, a start of WEST or SOUTH gives wallrunanimleft,
									// and EAST or NORTH gives wallrunanimright.
									if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == Direction.WEST
											|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == Direction.SOUTH) {
										if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
											ModifierLayer<IAnimation> animation =
													(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
											if (animation != null) {
												animation.setAnimation(
														new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallrunanimleft"))));
											}
										}
										if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _sv) {
											List<Connection> connections = _sv.m_7654_().m_129919_().m_184193_();
											synchronized (connections) {
												Iterator<Connection> iterator = connections.iterator();
												while (iterator.hasNext()) {
													Connection connection = iterator.next();
													if (!connection.m_129537_() && connection.m_129536_()) {
														MovementArrowsMod.PACKET_HANDLER.sendTo(
																new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallrunanimleft"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
													}
												}
											}
										}
									} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == Direction.EAST
											|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).startwallslidingdirection == Direction.NORTH) {
										if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
											ModifierLayer<IAnimation> animation =
													(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
											if (animation != null) {
												animation.setAnimation(
														new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallrunanimright"))));
											}
										}
										if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _sv) {
											List<Connection> connections = _sv.m_7654_().m_129919_().m_184193_();
											synchronized (connections) {
												Iterator<Connection> iterator = connections.iterator();
												while (iterator.hasNext()) {
													Connection connection = iterator.next();
													if (!connection.m_129537_() && connection.m_129536_()) {
														MovementArrowsMod.PACKET_HANDLER.sendTo(
																new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallrunanimright"), entity.m_19879_(), true), connection, NetworkDirection.PLAY_TO_CLIENT);
													}
												}
											}
										}
									}
								}
							}
						}
						// Leave the direction search after the first probe that found a wall,
						// whether or not any movement or animation was applied, so at most one
						// wall is handled per tick.
						break;
					}
				}
				// Turn the probe one step about the Y axis for the next pass. After four passes
				// without a hit, the search ends with no change except a possibly updated start
				// direction.
				directionslide = directionslide.m_175362_(Direction.Axis.Y);
			}
		}
	}
}
