/*
 * Each player tick at the END phase, adds a horizontal push to the entity's m_20184_() vector
 * while the capability flag isairmovementSheldDown is set. The push is the x and z of m_20154_()
 * scaled by the AIRMOVEMENTBACKWARDSPEED config value.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AirMovementBackwardsProcedureProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the push is applied once per tick instead of at both
		// phases.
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
		// A missing capability falls back to a fresh PlayerVariables and its default flag. The
		// push also needs m_20096_() false, m_21255_() false for a LivingEntity, and m_20159_()
		// false.
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).isairmovementSheldDown)
				&& ((entity.m_20096_() == false)
						&& (!((entity instanceof LivingEntity _livEnt ? _livEnt.m_21255_() : false)) && !entity.m_20159_()))) {
			// Example: m_20184_() x 0.1, f_82479_ 0.5 and speed 0.2 give a new x of 0.1 + 0.1 =
			// 0.2; y keeps its value because both added terms are 0.
			entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() + (entity.m_20154_().f_82479_ * (MovementArrowsconfigConfiguration.AIRMOVEMENTBACKWARDSPEED.get())),
					(entity.m_20184_().m_7098_() + 0) + (entity.m_20154_().f_82480_ * (0)), entity.m_20184_().m_7094_() + (entity.m_20154_().f_82481_ * (MovementArrowsconfigConfiguration.AIRMOVEMENTBACKWARDSPEED.get()))));
		}
	}
}
