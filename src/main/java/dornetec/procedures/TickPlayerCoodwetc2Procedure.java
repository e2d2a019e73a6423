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
		// Counts down to 0 and then stops. The test is an exact match, so a value that is not a
		// whole number would step past 0 without stopping.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown != 0) {
			{
				// If the capability is absent, the fallback object only supplies a value to read.
				// ifPresent then writes nothing.
				double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown - 1;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.DashCooldown = _setval;
					// Each change is synced right away, so one tick can send up to five syncs.
					capability.syncPlayerVariables(entity);
				});
			}
		}
		// Unlike the dash and slide counters, this one and the uppercut counter rest at -1, not 0.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown != -1) {
			{
				double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown - 1;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Parrypresscooldown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown != -1) {
			{
				double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown - 1;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.UppercutCoolDown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlideCooldown != 0) {
			{
				double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlideCooldown - 1;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.SlideCooldown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
		// Sliding speed only decays while the entity is on the ground, by 0.13 per tick. It stops
		// only when it equals 0 exactly.
		if ((entity.m_20096_()) && (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).slidingspeed != 0) {
			{
				double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).slidingspeed - 0.13;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.slidingspeed = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
