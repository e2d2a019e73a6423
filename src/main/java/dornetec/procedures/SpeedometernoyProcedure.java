/*
 * Measures each player's horizontal speed on the server once per tick cycle and stores it in the
 * synced player variables. At the end of each player tick a counter in the player's persistent
 * data steps through 0 to 5. At 0 the current X and Z are saved as a baseline; at 5 the distance
 * from that baseline is scaled to blocks per second and written to SpeedometerspeedbutnoY. The
 * same reading and the current motion are also stashed and copied into other synced fields by a
 * task queued with queueServerWork.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.MovementArrowsMod;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SpeedometernoyProcedure {
	/**
	 * Runs only in the END phase, so the counter advances once per player per tick.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	/**
	 * Lets other code run the same step with no event object.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Client-side levels are skipped, so only the server updates the counter and speeds.
		if (!world.m_5776_()) {
			final Player player = (Player) entity;
			Vec3 pos = player.m_20182_();

			// The counter and last position are kept in each player's own data, so players do not
			// share them.
			int tickCounter = player.getPersistentData().m_128451_("movementarrowsspeedometernoytick") + 1;
			// Counts 1, 2, 3, 4, 5 and then wraps from 6 to 0, so one cycle lasts six ticks.
			if (tickCounter > INTERVAL) {
				tickCounter = 0;
			}
			player.getPersistentData().m_128405_("movementarrowsspeedometernoytick", tickCounter);

			if (tickCounter == 0) {
				player.getPersistentData().m_128347_("movementarrowsspeedometernoylastX", player.m_20182_().f_82479_);
				player.getPersistentData().m_128347_("movementarrowsspeedometernoylastZ", player.m_20182_().f_82481_);
			}

			// Y is set to 0 in both points, so climbing or falling adds nothing to the distance.
			Vec3 lastPosXZ = new Vec3(player.getPersistentData().m_128459_("movementarrowsspeedometernoylastX"), 0, player.getPersistentData().m_128459_("movementarrowsspeedometernoylastZ"));
			Vec3 posXZ = new Vec3(pos.f_82479_, 0, pos.f_82481_);
			double distance = lastPosXZ.m_82554_(posXZ);
			// horizontal distance over INTERVAL ticks, scaled to blocks per second
			double fixedDistance = distance * 4;
			// SpeedometerspeedbutnoY changes only at the end of each cycle and keeps that value
			// for the next six ticks.
			if (tickCounter == INTERVAL) {
				{
					double _setval = fixedDistance;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY,
							null).ifPresent(capability -> {
								capability.SpeedometerspeedbutnoY = _setval;
								capability.syncPlayerVariables(entity);
							});
				}
				// The distance and the X and Z motion components are saved in persistent data so
				// the queued task can read them later.
				entity.getPersistentData().m_128347_("oldunchangedistancemovementarrowsspeedometercalculations",
						fixedDistance);
				entity.getPersistentData().m_128347_("Xmovementarrowsdeltamovementunchangedby4ticks",
						(entity.m_20184_().m_7096_()));
				entity.getPersistentData().m_128347_("Zmovementarrowsdeltamovementunchangedby4ticks",
						(entity.m_20184_().m_7094_()));
				MovementArrowsMod.queueServerWork(2, () -> {
					{
						// The queued task reads the saved values when it runs, not when it is
						// queued, and copies them into delayedspeedcalc, OldZmovement and
						// OldXmovement.
						double _setval = entity.getPersistentData()
								.m_128459_("oldunchangedistancemovementarrowsspeedometercalculations");
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									capability.delayedspeedcalc = _setval;
									capability.syncPlayerVariables(entity);
								});
					}
					{
						double _setval = entity.getPersistentData()
								.m_128459_("Zmovementarrowsdeltamovementunchangedby4ticks");
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									capability.OldZmovement = _setval;
									capability.syncPlayerVariables(entity);
								});
					}
					{
						double _setval = entity.getPersistentData()
								.m_128459_("Xmovementarrowsdeltamovementunchangedby4ticks");
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									capability.OldXmovement = _setval;
									capability.syncPlayerVariables(entity);
								});
					}
				});
			}

		}

	}

	/**
	 * Changing this changes both the cycle length and the window behind the ×4 factor.
	 */
	private static final int INTERVAL = 5;

}
