/*
 * Each player tick at the END phase, adds the x and z of m_20154_(), scaled by
 * AIRMOVEMENTFORWARDSPEED, to the entity's m_20184_() vector while the capability flag
 * isairmovementWheldDown is set.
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
public class AirMovementProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// Only the END phase of the tick is handled, so the push is applied once per tick
			// instead of twice.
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
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).isairmovementWheldDown)
				&& ((entity.m_20096_() == false)
						&& (!((entity instanceof LivingEntity _livEnt ? _livEnt.m_21255_() : false)) && !entity.m_20159_()))) {
			// Example: m_20184_() z 0.3, f_82481_ -0.5 and speed 0.4 give a new z of 0.3 - 0.2 =
			// 0.1; y is unchanged, since it adds 0 and a term multiplied by 0.
			entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() + (entity.m_20154_().f_82479_ * (MovementArrowsconfigConfiguration.AIRMOVEMENTFORWARDSPEED.get())),
					(entity.m_20184_().m_7098_() + 0) + (entity.m_20154_().f_82480_ * (0)), entity.m_20184_().m_7094_() + (entity.m_20154_().f_82481_ * (MovementArrowsconfigConfiguration.AIRMOVEMENTFORWARDSPEED.get()))));
		}
	}
}
