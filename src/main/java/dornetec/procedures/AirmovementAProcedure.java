/*
 * Each player tick, at the END phase, adds a sideways push to the entity's horizontal velocity
 * while the capability flag LOCALDASHVARIABLEA is set, the enable_airmovement attribute is exactly
 * 1, m_20096_ is false and neither m_21255_ nor m_20159_ holds. The push is the mirror image of
 * the D procedure's and is added to the current velocity, so it accumulates tick after tick.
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
public class AirmovementAProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	/**
	 * A null entity is ignored. Any other entity is cast to LivingEntity for the attribute lookup,
	 * and a missing capability is replaced by a new PlayerVariables.
	 */
	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		double localyaw = 0;
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).LOCALDASHVARIABLEA
				&& (((LivingEntity) entity)
						.m_21051_(
								(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_airmovement"))))
						.m_22135_()) == 1 && !entity.m_20096_()
				&& !((entity instanceof LivingEntity _livEnt ? _livEnt.m_21255_() : false) || entity.m_20159_())) {
			// Subtracting 90 and then adding 90 leaves the angle equal to yaw. For yaw 0, cos(0°)
			// = 1, so X grows by STRAFESPEEDAIRMOVEMENT. For yaw 90, sin(90°) = 1, so Z grows by
			// the same amount, opposite to the D push.
			localyaw = entity.m_146908_() - 90;
			entity.m_20256_(new Vec3((entity.m_20184_().m_7096_() + ((Math.cos((localyaw + 90) * (Math.PI / 180))) * (MovementArrowsconfigConfiguration.STRAFESPEEDAIRMOVEMENT.get()))), entity.m_20184_().m_7098_(),
					(entity.m_20184_().m_7094_() + ((Math.sin((localyaw + 90) * (Math.PI / 180))) * (MovementArrowsconfigConfiguration.STRAFESPEEDAIRMOVEMENT.get())))));
		}
	}
}
