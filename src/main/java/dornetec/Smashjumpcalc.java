/*
 * Turns a jump made after a smash into a boosted jump spread over several ticks. The jump handler
 * checks the player's capability flags and smash value. It splits half that value into six equal
 * upward velocities stored in persistent data, clears the flag so the boost fires once, starts a
 * flip animation and calls the slide-release procedure. The tick handler then uses up the stored
 * steps, one per player tick, by overriding vertical velocity.
 */
package dornetec;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;
import dornetec.procedures.SetupAnimationsProcedure;
import dornetec.procedures.SlideonkeyreleasedNOCOLDZProcedure;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;

@Mod.EventBusSubscriber
public class Smashjumpcalc {
	@SubscribeEvent
	public static void onEntityJump(LivingEvent.LivingJumpEvent event) {
		execute(event, event.getEntity().m_9236_(), event.getEntity());
	}

	/**
	 * Entry point for callers that have no event; the event argument is never read.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Every condition must hold: the entity is a player, the config enables smash jumps, the
		// post-smash flag is set, the slide key is not held, and the smash value exceeds 3. A
		// missing capability falls back to default variables, and their values decide the outcome.
		if ((entity instanceof Player || entity instanceof ServerPlayer)
				&& MovementArrowsconfigConfiguration.ENABLESMASHJUMP.get() == true
				&& ((entity
						.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables())).movementarrowsJUMPaftersmashcalcLOGIC)
				&& !entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables()).SlidingHeldDown
				&& ((entity
						.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables())).smashjumonumbercalc > 3)) {
			{
				// Half the smash value is the total lift, split across six ticks; e.g. a value of
				// 12 gives 6 in total and a step of 1.0 per tick.
				double totalMoveUp = ((entity
						.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new MovementArrowsModVariables.PlayerVariables())).smashjumonumbercalc  / 2);
				int steps = 6;
				double stepAmount = totalMoveUp / steps;

				entity.getPersistentData().m_128347_("movementarrows_totalMove", totalMoveUp); // Store the total amount
																								// to move up
				entity.getPersistentData().m_128347_("movementarrows_stepAmount", stepAmount); // Store the calculated
																								// step amount
				entity.getPersistentData().m_128405_("movementarrows_stepsLeft", steps); // Store the number of steps to
																							// complete
				{
					boolean _setval = false;
					// Clearing and syncing the flag means later jumps skip the boost until
					// something sets the flag again.
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.movementarrowsJUMPaftersmashcalcLOGIC = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				entity.getPersistentData().m_128379_("movementarrows_checkComplete", true);
				// On the client, the flip animation plays on the local player's animation layer,
				// but only if that layer is registered.
				if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
					ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess
							.getPlayerAssociatedData(player)
							.get(new ResourceLocation("dornetec", "player_animation"));
					if (animation != null)
						animation.setAnimation(new KeyframeAnimationPlayer(
								PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "smashjumpflip"))));
				}
				// On the server, the same animation is sent to every connected non-memory
				// connection, tagged with the jumper's entity id, for clients to play.
				if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel srvLvl_) {
					List<Connection> connections = srvLvl_.m_7654_().m_129919_().m_184193_();
					// The connection list is locked so it cannot change while it is being
					// iterated.
					synchronized (connections) {
						for (Connection connection : connections) {
							if (!connection.m_129537_() && connection.m_129536_()) {
								MovementArrowsMod.PACKET_HANDLER.sendTo(
										new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
												Component.m_237113_("smashjumpflip"), entity.m_19879_(),
												true),
										connection, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
				// Runs after the boost is set up, on whichever side this code executes.
				SlideonkeyreleasedNOCOLDZProcedure.execute(entity);
			}
		}
	}

	@SubscribeEvent
	public static void onTick(TickEvent.PlayerTickEvent event) {
		Player player = event.player;

		// Check if the jump movement needs to continue
		if (event.phase == TickEvent.Phase.END && player.getPersistentData().m_128451_("movementarrows_stepsLeft") > 0) {
			int stepsLeft = player.getPersistentData().m_128451_("movementarrows_stepsLeft");
			double stepAmount = player.getPersistentData().m_128459_("movementarrows_stepAmount");

			if (stepsLeft > 0) {
				// Apply upward movement
				player.m_20334_(player.m_20184_().f_82479_, stepAmount, player.m_20184_().f_82481_);

				// Decrease the number of steps left
				player.getPersistentData().m_128405_("movementarrows_stepsLeft", stepsLeft - 1);
			} else {
				// Stop the jump movement if there are no steps left
				player.getPersistentData().m_128473_("movementarrows_totalMove");
				player.getPersistentData().m_128473_("movementarrows_stepAmount");
				player.getPersistentData().m_128473_("movementarrows_stepsLeft");
				player.getPersistentData().m_128473_("movementarrows_checkComplete");
			}
		}
	}
}
