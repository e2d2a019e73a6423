/*
 * Handles the slide key release. If a slide was held, it first cancels the slide animation, then
 * clears the same slide state as the NOCOLDZ variant and briefly blocks slide speed gain. Where
 * m_5776_() is true and the entity is an AbstractClientPlayer, it swaps the player's animation
 * layer locally. On the other branch, with a ServerLevel, it sends an animationcancel message over
 * the server's connections. prohibitslidespedgain is set true, and a task queued through
 * queueServerWork with 3 later clears it, with a sync after each capability write.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Iterator;
import java.util.List;

import dornetec.MovementArrowsMod;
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

public class SlideonkeyreleasedProcedure {

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// This is read before SlidingHeldDown is reset below; if the order were swapped, the
		// cancel would never run. When the capability is absent, orElse reads the flag from a
		// fresh PlayerVariables instead.
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown)
				== true) {
			if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
				// The cast is unchecked and the lookup may yield null, which the next test handles
				// by skipping the cancel.
				ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
				if (animation != null) {
					animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
				}
			}
			if (!world.m_5776_() && entity instanceof Player && world instanceof ServerLevel _server) {
				List<Connection> _connections = _server.m_7654_().m_129919_().m_184193_();
				// The connection list is iterated while holding the list's own monitor.
				synchronized (_connections) {
					Iterator<Connection> _iter = _connections.iterator();
					while (_iter.hasNext()) {
						Connection _destConn = _iter.next();
						// One message goes to each connection that passes both checks. It carries
						// the animation name, this entity's m_19879_() value and true, so the
						// cancel reaches more than just this player's connection.
						if (!_destConn.m_129537_() && _destConn.m_129536_())
							MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("animationcancel"), entity.m_19879_(), true), _destConn, NetworkDirection.PLAY_TO_CLIENT);
					}
				}
			}
		}
		{
			// The reset happens after the check above and runs whether or not a slide was held.
			boolean _setval = false;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.SlidingHeldDown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.disableplayermovementinputs = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		entity.getPersistentData().m_128379_("movementarrowsdynamicslide", false);
		entity.getPersistentData().m_128379_("movementarrowslidejump", false);
		entity.getPersistentData().m_128379_("hasbeenslidinmovementarrowsnbtagslideanim", false);
		entity.getPersistentData().m_128379_("movementarrowslidestartedonce", false);
		{
			// This is set true here and cleared by the queued task below, so speed gain stays
			// blocked between release and that task.
			boolean _setval = true;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.prohibitslidespedgain = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		// The task is handed to queueServerWork with 3 and captures this entity, so it acts on the
		// same capability later.
		MovementArrowsMod.queueServerWork(3, () -> {
			// The flag is cleared only if it is still true; if something has already cleared it,
			// nothing is written or synced. An absent capability reads a fresh PlayerVariables
			// value.
			if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).prohibitslidespedgain) == true) {
				{
					boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.prohibitslidespedgain = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		});
		{
			// The stored x and z deltas are zeroed so that no leftover slide values remain after
			// release.
			double _setval = 0;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.xdelta2 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = 0;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.zdelta2 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			// This is the last reset. Like every block here, it writes and syncs only when the
			// capability is present.
			boolean _setval = false;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Crawlstatefromslide = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
