/*
 * Measures each player's full three-dimensional speed on the server and stores it in the synced
 * currentplayerspeed field. A counter in persistent data runs 0 to 2 at the end of each player
 * tick. At 0 the position is saved as a baseline. At 2 the straight-line distance from that
 * baseline, vertical movement included, is scaled by 10 and published.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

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
public class SpeedometerworkProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (!world.m_5776_()) {
			final Player player = (Player) entity;
			Vec3 pos = player.m_20182_();

			// The counter and position are kept in each player's own data; a cycle is
			// INTERVAL + 1 = 3 ticks.
			int tickCounter = player.getPersistentData().m_128451_("movementarrowsspeedometertick") + 1;
			if (tickCounter > INTERVAL) {
				tickCounter = 0;
			}
			player.getPersistentData().m_128405_("movementarrowsspeedometertick", tickCounter);

			// Y is saved along with X and Z, so vertical movement counts toward the speed.
			if (tickCounter == 0) {
				player.getPersistentData().m_128347_("movementarrowsspeedometerlastX", player.m_20182_().f_82479_);
				player.getPersistentData().m_128347_("movementarrowsspeedometerlastY", player.m_20182_().f_82480_);
				player.getPersistentData().m_128347_("movementarrowsspeedometerlastZ", player.m_20182_().f_82481_);
			}

			double distance = new Vec3(player.getPersistentData().m_128459_("movementarrowsspeedometerlastX"), player.getPersistentData().m_128459_("movementarrowsspeedometerlastY"),
					player.getPersistentData().m_128459_("movementarrowsspeedometerlastZ")).m_82554_(pos);
			// distance over INTERVAL ticks, scaled to blocks per second
			double fixedDistance = distance * 10;
			if (tickCounter == INTERVAL) {
				double _setval = fixedDistance;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.currentplayerspeed = _setval;
					capability.syncPlayerVariables(entity);
				});
			}

		}

	}

	/**
	 * The ×10 factor above matches this value; changing one without the other changes the reported
	 * units.
	 */
	private static final int INTERVAL = 2;

}
