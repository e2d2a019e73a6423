/*
 * Runs at the end phase of each player tick and slowly raises SmashAirPowerCalculator while a
 * smash fall is in progress. A tick counter kept in the entity's persistent data paces the growth
 * to one step per three qualifying ticks. The target it steps toward is how many increments
 * JumpCountX needs to reach 20, capped at 20.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SmashairpowercalculatorProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Filtering to the END phase keeps the counter from advancing twice in the same tick.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	/**
	 * Public entry for callers that have no event. It delegates to the private overload with a
	 * null event.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		double localcounterONE = 0;
		double localcounterTWO = 0;
		// Every third airborne tick, step the smash power by one while it differs from the count of JumpCountX up to 20
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).playersmashingfallmasg
				&& !(entity.m_20096_()) && (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX != 20) {
			// The counter lives in persistent data so it carries over between ticks. It is not
			// reset when the conditions fail, so a later fall resumes from the stored count.
			entity.getPersistentData().m_128347_("movementarrowsnbtsmashfallcalc1", entity.getPersistentData().m_128459_("movementarrowsnbtsmashfallcalc1") + 1);
			if (entity.getPersistentData().m_128459_("movementarrowsnbtsmashfallcalc1") == 3) {
				// The counter is reset on reaching 3, giving one power step every third qualifying
				// tick.
				entity.getPersistentData().m_128347_("movementarrowsnbtsmashfallcalc1", 0);
				localcounterONE = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX;
				// This computes the target by counting up from JumpCountX. For example, 15 gives
				// localcounterTWO 5. A value above 20, or a fraction like 14.5, never equals 20,
				// so all 20 iterations count and the target becomes 20.
				for (int index0 = 0; index0 < 20; index0++) {
					if (localcounterONE != 20) {
						localcounterONE = localcounterONE + 1;
						localcounterTWO = localcounterTWO + 1;
					}
				}
				if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator != localcounterTWO) {
					{
						// The comparison is inequality, so the power rises by one per step until
						// it lands on the target. The next step reads the updated value.
						double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator + 1;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.SmashAirPowerCalculator = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		}
	}
}
