/*
 * Plays the smashanimationland0 animation for a player. When m_5776_ is true, it sets the
 * animation directly on the dornetec player_animation layer of a client player. Otherwise, on a
 * server level, it sends a message naming the animation to the level's connections.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;

import dornetec.MovementArrowsMod;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.NetworkDirection;

public class Fallanimation0Procedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (world.m_5776_()) {
			if (entity instanceof AbstractClientPlayer player) {
				ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
						.get(new ResourceLocation("dornetec", "player_animation"));
				// A missing layer is skipped, so nothing plays for a player without it.
				if (animationContainer != null)
					animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry
							.getAnimation(new ResourceLocation("dornetec", "smashanimationland0"))));
			}
		}
		if (!world.m_5776_() && entity instanceof Player) {
			if (world instanceof ServerLevel _level) {
				List<Connection> _conns = _level.m_7654_().m_129919_().m_184193_();
				// The shared connection list is locked for the whole loop, so other threads
				// holding the same lock cannot change it mid-iteration.
				synchronized (_conns) {
					for (Connection _conn : _conns) {
						// Connections failing either check get no message.
						if (_conn.m_129537_() || !_conn.m_129536_())
							continue;
						// Each message carries the animation name and this entity's id, so
						// receivers know which player to animate.
						MovementArrowsMod.PACKET_HANDLER.sendTo(
								new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("smashanimationland0"), entity.m_19879_(), true),
								_conn, NetworkDirection.PLAY_TO_CLIENT);
					}
				}
			}
		}
	}
}
