/*
 * Counts the parry cooldown down by one in each player tick's end phase while parrying is enabled,
 * syncing the new value to the player on every tick it changes.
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
public class TickParryCooldownProcedure {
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
		// The resting value is -1, not 0: a cooldown of 3 steps through 2, 1 and 0 to -1 over four
		// ticks and then stops. With parry disabled the value holds where it is; the fallback
		// PlayerVariables only feeds this test when the capability is missing.
		if (MovementArrowsconfigConfiguration.ENABLEPARRY.get() && (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown != -1) {
			{
				double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown - 1;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Parrypresscooldown = _setval;
					capability.syncPlayerVariables(entity); // SYNC MESSAGE IN PROCEDURE
				});
			}
		}
	}
}
