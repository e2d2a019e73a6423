/*
 * At the end phase of each player tick, checks whether a player flagged as wall running should
 * keep that state. It returns early while playersmashingfallmasg is set or when the ENABLEWALLRUN
 * config is off. Otherwise it probes four block positions 1.1 above the player and 0.6 away along
 * each horizontal axis. The state is kept only if a probe's m_45573_ value is above zero and
 * m_20096_ is false. If not, it clears both disableplayermovementinputs and
 * wallrunhasbeenwallrunning, which lets the keyboard input mixin restore full movement.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AntiWallSlideProcedureProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// Only the END phase is handled, so this runs after the tick's movement has been
			// processed.
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Entry point for callers without an event; it passes null for the event.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Counts probe hits. Because the probes form an else-if chain, it stops at the first hit
		// and never goes above 1.
		double num = 0;


		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).playersmashingfallmasg)
			return;
		if (!MovementArrowsconfigConfiguration.ENABLEWALLRUN.get())
			return;
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).wallrunhasbeenwallrunning) {
			// For example, with the player at x=5, y=64, z=10, the first probe is the block
			// containing (5, 65.1, 9.4).
			if (world.m_45573_(BlockPos.m_274561_((x), (y + 1.1), (z - 0.6))) > 0) {
				num = num + 1;
			} else if (world.m_45573_(BlockPos.m_274561_((x), (y + 1.1), (z + 0.6))) > 0) {
				num = num + 1;
			} else if (world.m_45573_(BlockPos.m_274561_((x + 0.6), (y + 1.1), (z))) > 0) {
				num = num + 1;
			} else if (world.m_45573_(BlockPos.m_274561_((x - 0.6), (y + 1.1), (z))) > 0) {
				num = num + 1;
			}

			// Both a hit and a false m_20096_ are needed to stay wall running, so either no nearby
			// hit or m_20096_ being true ends it.
			if ((num) >= 1 && !entity.m_20096_())
				return;

			{
				boolean _setval = false;
				// Each flag is written in its own capability lookup and synced on its own, so two
				// syncs happen.
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.disableplayermovementinputs = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.wallrunhasbeenwallrunning = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
