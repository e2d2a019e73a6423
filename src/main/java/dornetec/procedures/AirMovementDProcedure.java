/*
 * Each player tick, at the END phase, adds a sideways push to the entity's horizontal velocity
 * while the capability flag localdashvariableD is set, the enable_airmovement attribute is exactly
 * 1, m_20096_ is false and neither m_21255_ nor m_20159_ holds. The vertical component is kept and
 * the push is added rather than assigned, so it builds up over consecutive ticks.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class AirMovementDProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	/**
	 * Entry point for callers without an event; it passes null as the event.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		double localyaw = 0;
		// A missing capability falls back to a new PlayerVariables, so the flag then comes from
		// its default. The attribute is compared with == 1, so a value such as 0.5 leaves velocity
		// unchanged.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableD
				&& (((LivingEntity) entity)
						.m_21051_(
								(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_airmovement"))))
						.m_22135_()) == 1 && !entity.m_20096_()
				&& !((entity instanceof LivingEntity _livEnt ? _livEnt.m_21255_() : false) || entity.m_20159_())) {
			// The angle used is yaw + 180 degrees. For yaw 0, localyaw is 90, cos(180°) = -1 and
			// sin(180°) ≈ 0, so X velocity drops by STRAFESPEEDAIRMOVEMENT and Z barely changes.
			localyaw = entity.m_146908_() + 90;
			entity.m_20256_(new Vec3((entity.m_20184_().m_7096_() + ((Math.cos((localyaw + 90) * (Math.PI / 180))) * (MovementArrowsconfigConfiguration.STRAFESPEEDAIRMOVEMENT.get()))), entity.m_20184_().m_7098_(),
					(entity.m_20184_().m_7094_() + ((Math.sin((localyaw + 90) * (Math.PI / 180))) * (MovementArrowsconfigConfiguration.STRAFESPEEDAIRMOVEMENT.get())))));
		}
	}
}
