/*
 * Runs at the end of each player tick and, while SlidingHeldDown is set, keeps the slide state
 * going. It holds the SPIN_ATTACK pose while the player is airborne over liquid 0.8 below. It also
 * decays the persistent speed number that Slidemovementrue3Procedure uses for its push, and pins
 * SlideCooldown to the configured value.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class Slidemovementrue4Procedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown) {
			// Covers the airborne-over-liquid case, where the ground branch of
			// Slidemovementrue3Procedure does not set the pose.
			if (!entity.m_20096_() && ((world.m_8055_(BlockPos.m_274561_(x, y - 0.8, z))).m_60734_() instanceof LiquidBlock)) {
				entity.m_20124_(Pose.SPIN_ATTACK);
			}
			// Decay stops once the number is no longer positive, but one step can overshoot. For
			// example, 0.05 minus 0.1 leaves -0.05, so the number can settle up to 0.1 below zero.
			if (entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") > 0) {
				{
					if (entity.m_20096_()) {
						entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", (entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") - 0.1));
					} else {
						// Over liquid the number falls at half the ground rate, 0.05 per tick. In
						// air with no liquid 0.8 below, it is left unchanged.
						if ((world.m_8055_(BlockPos.m_274561_(x, y - 0.8, z))).m_60734_() instanceof LiquidBlock) {
							entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", (entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") - 0.05));
						}
					}
				}
			}
			// Writes and syncs only when the stored cooldown differs from the config value, so
			// while sliding it stays pinned without syncing on every tick.
			if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlideCooldown != MovementArrowsconfigConfiguration.SLIDECOOLDOWNVARIABLE
					.get()) {
				{
					double _setval = MovementArrowsconfigConfiguration.SLIDECOOLDOWNVARIABLE.get();
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SlideCooldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
