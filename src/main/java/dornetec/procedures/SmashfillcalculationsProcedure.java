/*
 * Each player tick, in the end phase and while smashes are enabled, rescales SmashCooldown into
 * Smashfill on a 0 to 17 scale and syncs it to the player.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SmashfillcalculationsProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if (MovementArrowsconfigConfiguration.ENABLESMASH.get()) {
			{
				// Smashfill is ceil(17 × SmashCooldown ÷ configured cooldown): a cooldown of 0
				// gives 0 and one equal to the configured value gives 17. Math.max keeps the
				// divisor at least 1, so a configured 0 cannot divide by zero.
				double _setval = 0 + Math.ceil(17 * ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashCooldown / Math.max(MovementArrowsconfigConfiguration.SMASHCOOLDOWN.get(), 1)));
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Smashfill = _setval;
					capability.syncPlayerVariables(entity); // SYNC MESSAGE IN PROCEDURE
				});
			}
		}
	}
}
