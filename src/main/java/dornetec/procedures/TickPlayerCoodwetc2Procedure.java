package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TickPlayerCoodwetc2Procedure {
	/**
	 * Fires twice per tick, once per phase. Only END is handled, so each counter steps once per
	 * tick.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	/**
	 * Public entry point with no event; it runs the same countdown.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Sliding speed only decays while the entity is on the ground, by 0.13 per tick, and stops
		// at 0. The dash, parry, uppercut and slide cooldowns are counted down by
		// TickPlayerCoodwetcProcedure and the Tick...CooldownProcedure handlers, once per tick.
		if ((entity.m_20096_()) && (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).slidingspeed > 0) {
			{
				double _setval = Math.max(0, (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).slidingspeed - 0.13);
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.slidingspeed = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
