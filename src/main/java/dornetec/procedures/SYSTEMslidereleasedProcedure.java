/*
 * Handles the release of the slide input for an entity. It clears SlidingHeldDown, cancels the
 * slide animation, resets the slide cooldown and clears two persistent slide flags. Each
 * capability write is followed by syncPlayerVariables, so the changed value goes out with it. The
 * animation is cancelled in one of two ways. When m_5776_() holds, it is set on the player's own
 * layer; otherwise an "animationcancel" message goes to the ServerLevel's connections. A
 * self-requeueing loop then calls TickSlideCooldownProcedure once per delay step.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.NetworkDirection;

/**
 * Holds no state; execute is static, so every call works only on the world and entity it is given.
 */
public class SYSTEMslidereleasedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		{
			boolean _setval = false;
			// ifPresent leaves entities without this capability unchanged, with no error.
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.SlidingHeldDown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
			ModifierLayer<IAnimation> animationcancel = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
					.get(new ResourceLocation("dornetec", "player_animation"));
			// Skips the swap when no layer is stored under that id for the player.
			if (animationcancel != null)
				animationcancel.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry
						.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
		}
		if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _level) {
			List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
			// Holds the list's lock while iterating, so other code that locks the same list cannot
			// change it mid-loop.
			synchronized (connections) {
				for (Connection connection : connections) {
					if (connection.m_129537_() || !connection.m_129536_())
						continue;
					// Carries the entity's m_19879_() id, so each receiving connection gets the
					// cancel for this entity, not only the sliding player's own.
					MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("animationcancel"), entity.m_19879_(), true),
							connection, NetworkDirection.PLAY_TO_CLIENT);
				}
			}
		}
		{
			// Written before the loop starts, so the first tick below sees the configured value.
			double _setval = MovementArrowsconfigConfiguration.SLIDECOOLDOWNVARIABLE.get();
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.SlideCooldown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		entity.getPersistentData().m_128379_("movementarrowsdynamicslide", (false));
		entity.getPersistentData().m_128379_("movementarrowslidejump", (false));
		// Ticks the slide cooldown once per server tick for the configured cooldown plus a small margin
		new Object() {
			// count comes from a truncating cast, so a configured cooldown of 2.7 gives (int) 7.7
			// = 7 calls.
			void timedLoop(int time1, int count, int delay) {
				// The first tick runs at once in the calling thread; only the later ticks are
				// queued.
				TickSlideCooldownProcedure.execute(entity);
				MovementArrowsMod.queueServerWork(delay, () -> {
					// Each call ticks once and then queues the next after 'delay'. Calls run for
					// time1 from 0 to count - 1, so a configured cooldown of 20 gives 25
					// ticks. If count is 1 or less, only the first tick runs.
					if (count > time1 + 1) {
						timedLoop(time1 + 1, count, delay);
					}
				});
			}
		}.timedLoop(0, (int) (MovementArrowsconfigConfiguration.SLIDECOOLDOWNVARIABLE.get() + 5), 1);
	}

}
