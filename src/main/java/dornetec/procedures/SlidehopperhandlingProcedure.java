/*
 * Adds a horizontal push when a sliding player lands, scaled by the gap between currentplayerspeed
 * and SpeedometerspeedbutnoY. The fall handler passes the event's entity and its m_9236_ level to
 * the private execute. That method reads every input from the player-variables capability and the
 * entity's persistent-data tags. It picks a SPEED, steers slideYAW from the stored movement-key
 * flags on the client or an integrated server, then builds a new Vec3 from slideYAW and SPEED for
 * m_20256_. Last, it resets slidestopnumber from config and stores the x and z of m_20184_, scaled
 * by 1.8, as xdelta2 and zdelta2.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class SlidehopperhandlingProcedure {
	/**
	 * Runs for every LivingFallEvent, and the null checks keep a missing event or entity from
	 * reaching execute.
	 */
	@SubscribeEvent
	public static void onEntityFall(LivingFallEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity().m_9236_(), event.getEntity());
		}
	}

	/**
	 * Entry point for callers without an event; it runs the same body with a null event.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		double fellspeed = 0;
		double SPEED = 0;
		// Acts only on players that have SlidingHeldDown set, at least one of the three slide
		// tags, and movementarrowslidestartedonce; for anything else it returns with no change. A
		// player without the capability reads the fields of a new PlayerVariables instead.
		if ((entity instanceof Player || entity instanceof ServerPlayer)
				&& entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).SlidingHeldDown
				&& (entity.getPersistentData().m_128471_("movementarrowslidehit")
						|| entity.getPersistentData().m_128471_("hasbeenslidinmovementarrowsnbtagslideanim")
						|| entity.getPersistentData().m_128471_("movementarrowslidetag"))
				&& entity.getPersistentData().m_128471_("movementarrowslidestartedonce")) {
			// fellspeed is currentplayerspeed minus SpeedometerspeedbutnoY, divided by 1.3, so 14
			// and 8 give 6 / 1.3 ≈ 4.62. When currentplayerspeed is the smaller of the two, the
			// result is negative, and no lower bound is applied.
			fellspeed = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).currentplayerspeed
					- entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).SpeedometerspeedbutnoY)
					/ 1.3;
			// Clamps fellspeed from above to YSPEEDCAPSLIDE: with a cap of 3 the 4.62 above
			// becomes 3, and a value equal to the cap stays the same.
			if (MovementArrowsconfigConfiguration.YSPEEDCAPSLIDE.get() <= fellspeed) {
				fellspeed = MovementArrowsconfigConfiguration.YSPEEDCAPSLIDE.get();
			}
			// SPEED adds fellspeed to the larger of delayedspeedcalc and SpeedometerspeedbutnoY.
			// On a tie the SpeedometerspeedbutnoY branch runs, which gives the same sum.
			if (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).delayedspeedcalc
					> entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).SpeedometerspeedbutnoY) {
				SPEED = fellspeed + entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).delayedspeedcalc;
			} else {
				SPEED = fellspeed + entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).SpeedometerspeedbutnoY;
			}

			// Steer the slide direction from the movement keys held on the client
			if (!(!world.m_5776_() && world.m_7654_() != null) || ServerLifecycleHooks.getCurrentServer().m_129792_()) {
				{
					// This block runs on the client or on an integrated server and is skipped on a
					// dedicated server. It reads the sliding player's own key flags: a client reads
					// its keys into them first, and an integrated server has the ones that player's
					// client last sent.
					if (world.m_5776_())
						NewkeyhandlerProcedure.execute(world, entity);
					// The flags are read only after NewkeyhandlerProcedure has run, so a client
					// sees the values it just stored. slideYAW is written back through ifPresent
					// and synced.
					MovementArrowsModVariables.PlayerVariables keyflags = entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables());
					boolean backwardKey = keyflags.localdashvaraibleS;
					boolean forwardKey = keyflags.localdashvariableW;
					boolean leftKey = keyflags.LOCALDASHVARIABLEA;
					boolean rightKey = keyflags.localdashvariableD;
					if (backwardKey && !forwardKey) {
						double _setval = entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.slideYAW = _setval;
							capability.syncPlayerVariables(entity);
						});
					} else if (leftKey && !forwardKey) {
						// This branch turns the slide yaw 35 degrees one way when that key is held
						// and forwardKey is not. The branch below turns it 35 degrees the other way.
						double _setval = entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW
								- 35;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.slideYAW = _setval;
							capability.syncPlayerVariables(entity);
						});
					} else if (rightKey && !forwardKey) {
						double _setval = entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW
								+ 35;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.slideYAW = _setval;
							capability.syncPlayerVariables(entity);
						});
					} else if (forwardKey || !forwardKey || rightKey && leftKey) {
						double _setval = entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.slideYAW = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
			// Each horizontal component is (cos or sin of slideYAW + 90 degrees, plus the matching
			// m_20184_ component) times SPEED * SPEED / divisor, and the middle component is kept.
			// The divisor is 2900 from SPEED 22 up, 1700 from 7 up, and 300 below 7. With SPEED 10
			// and slideYAW 0 the factor is 100 / 1700 ≈ 0.059, giving x = vx * 0.059 and z = (1 +
			// vz) * 0.059.
			if (SPEED >= 22) {
				entity.m_20256_(new Vec3(
						(Math.cos(Math.toRadians(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW
								+ 90)) + entity.m_20184_().m_7096_()) * SPEED * (SPEED / 2900),
						entity.m_20184_().m_7098_(),
						(Math.sin(Math.toRadians(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW
								+ 90)) + entity.m_20184_().m_7094_()) * SPEED * (SPEED / 2900)));
			} else if (SPEED >= 7) {
				// The factor does not rise steadily with SPEED: at 21.9 it is 21.9² / 1700 ≈ 0.28,
				// while at 22 the 2900 divisor gives 484 / 2900 ≈ 0.17.
				entity.m_20256_(new Vec3(
						(Math.cos(Math.toRadians(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW
								+ 90)) + entity.m_20184_().m_7096_()) * SPEED * (SPEED / 1700),
						entity.m_20184_().m_7098_(),
						(Math.sin(Math.toRadians(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW
								+ 90)) + entity.m_20184_().m_7094_()) * SPEED * (SPEED / 1700)));
			} else {
				// Below 7 the 300 divisor applies, so SPEED 6.9 gives about 0.159. SPEED 0 gives a
				// zero horizontal result whatever slideYAW is, and a negative SPEED gives the same
				// positive factor as its absolute value.
				entity.m_20256_(new Vec3(
						(Math.cos(Math.toRadians(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW
								+ 90)) + entity.m_20184_().m_7096_()) * SPEED * (SPEED / 300),
						entity.m_20184_().m_7098_(),
						(Math.sin(Math.toRadians(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).slideYAW
								+ 90)) + entity.m_20184_().m_7094_()) * SPEED * (SPEED / 300)));
			}

			{
				// slidestopnumber is reset to STARTSLIDINGSPEEDVARIABLE on each qualifying
				// landing.
				double _setval = MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get();
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.slidestopnumber = _setval;
					capability.syncPlayerVariables(entity);
				});
			}

			// These reads of m_20184_ come after the m_20256_ call, so they reflect whatever that
			// call left. Each value is multiplied by 1.8 and synced in its own ifPresent.
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.zdelta2 = entity.m_20184_().m_7094_() * 1.8;
				capability.syncPlayerVariables(entity);
			});
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.xdelta2 = entity.m_20184_().m_7096_() * 1.8;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
