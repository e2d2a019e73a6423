package dornetec.procedures;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DashFillCalculationsProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event.player);
		}
	}

	/**
	 * Runs once per player per tick, at the END phase only, so the dash values reflect the
	 * cooldown after that tick's other updates.
	 */
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if ((MovementArrowsconfigConfiguration.ENABLEDASH.get())) {
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				// Calculate number of valid dashes based on cooldown
				double dashcooldown = capability.DashCooldown;
				double configcooldown = MovementArrowsconfigConfiguration.DASHCOOLDOWNCONFIGVARIABLE.get();
				// Maps the cooldown onto 3 dashes at no cooldown down to 0 at the full cooldown, like
				// the fill bars below, e.g. a config of 60 and a cooldown of 20 gives 2.
				double result = 3 - ((dashcooldown / configcooldown) * 3);
				result = Math.max(0, Math.min(result, 3)); // Bound between 0 and 3
				capability.amountofdashesleft = result;
				// Calculate the fill level of each dash bar based on the cooldown.
				// Each dash bar ranges from 11 down to 0 over its third of the cooldown.
				int fillMax = 11;
				// First dash bar (full at 0 cooldown, empty from one-third of the cooldown)
				double fill1 = dashcooldown / (configcooldown / 3.0);
				fill1 = fill1 * fillMax;
				// The int cast truncates. With config 60 and cooldown 30, fill1 is 16.5, so this
				// bar is 0.
				capability.dashfill1 = (int) Math.max(0, fillMax - fill1); // Reverse fill for smooth reduction
				// Second dash bar (full until one-third of the cooldown, then empties by two-thirds)
				double fill2 = (dashcooldown - (configcooldown / 3.0)) / (configcooldown / 3.0);
				fill2 = fill2 * fillMax;
				// With config 60 and cooldown 30, fill2 is 5.5, so the bar is 11 - 5.5 = 5.5,
				// stored as 5.
				capability.dashfill2 = (int) Math.max(0, fillMax - fill2); // Smooth reduction over one-third period
				// Third dash bar (full until two-thirds, then empties by the full cooldown)
				double fill3 = (dashcooldown - (2 * configcooldown / 3.0)) / (configcooldown / 3.0);
				fill3 = fill3 * fillMax;
				capability.dashfill3 = (int) Math.max(0, fillMax - fill3); // Smooth reduction over final third period
				// Ensure fills are bounded by fillMax
				capability.dashfill1 = Math.min(fillMax, capability.dashfill1);
				capability.dashfill2 = Math.min(fillMax, capability.dashfill2);
				capability.dashfill3 = Math.min(fillMax, capability.dashfill3);
				// Sync player variables
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
