package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.init.MovementArrowsModAttributes;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Counts the smash cooldown up by one each player tick until it reaches the configured value.
 */
@Mod.EventBusSubscriber
public class TickSmashCooldownProcedure {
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
		// Casts to LivingEntity and reads the enable-smash attribute, which must equal exactly 1.
		// The count stops on equality with the config value; each step goes no higher than that
		// value, so a count above it, or a config value that is not a whole number, is met too.
		if (((LivingEntity) entity).m_21051_(MovementArrowsModAttributes.ENABLESMASH.get()).m_22115_() == 1
				&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables())).SmashCooldown != (MovementArrowsconfigConfiguration.SMASHCOOLDOWN
								.get())) {
			double _setval = Math.min((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new MovementArrowsModVariables.PlayerVariables())).SmashCooldown + (1), MovementArrowsconfigConfiguration.SMASHCOOLDOWN.get());
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.SmashCooldown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
