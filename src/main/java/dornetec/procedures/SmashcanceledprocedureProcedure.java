/*
 * Cancels an active smash for the entity, but only while its synced flag playersmashingfallmasg is
 * set; otherwise nothing changes. It clears two smash flags in persistent data and the synced
 * flag, removes the smash-activated effect, and plays the "animationcancel" animation. On the
 * client that animation goes straight onto the local player's layer; on the server it is sent to
 * connected clients instead. It then zeroes SmashCooldown, which TickSmashCooldownProcedure raises
 * by one per tick up to the configured value, and resets the fall-animation number and
 * CANSMASHJUMPNOW.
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
import dornetec.init.MovementArrowsModMobEffects;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.NetworkDirection;

public class SmashcanceledprocedureProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// A missing capability falls back to a fresh PlayerVariables, so such an entity follows
		// that object's default flag.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).playersmashingfallmasg) {
			entity.getPersistentData().m_128379_("SMASHONKEYPRESSEDMOVEMENTARROWS", false);
			entity.getPersistentData().m_128379_("movementarrowstrueorfalsecheckisFALLINGsmasg", false);
			{
				boolean _setval = false;
				// Each capability write calls syncPlayerVariables at once, so every field below is
				// synced on its own.
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.playersmashingfallmasg = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(MovementArrowsModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get());
			if (world.m_5776_()) {
				if (entity instanceof AbstractClientPlayer player) {
					// The animation layer is found by the dornetec:player_animation key; if none
					// is registered for this player the client step does nothing.
					var _playerAnim = (ModifierLayer<IAnimation>) PlayerAnimationAccess
							.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
					if (_playerAnim != null)
						_playerAnim.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry
								.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
				}
			}
			// The server branch is limited to players in a ServerLevel; every connection that
			// passes both state checks gets a message naming this entity's id.
			if (world.m_5776_() == false && entity instanceof Player && world instanceof ServerLevel _serverLevel) {
				List<Connection> _allConnections = _serverLevel.m_7654_().m_129919_().m_184193_();
				synchronized (_allConnections) {
					for (Iterator<Connection> iterator = _allConnections.iterator(); iterator.hasNext();) {
						Connection _conn = iterator.next();
						if (!_conn.m_129537_() && _conn.m_129536_())
							MovementArrowsMod.PACKET_HANDLER.sendTo(
									new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
											Component.m_237113_("animationcancel"), entity.m_19879_(), true),
									_conn, NetworkDirection.PLAY_TO_CLIENT);
					}
				}
			}
			{
				// Starting SmashCooldown from zero makes the tick procedure count the full
				// cooldown again before the next smash.
				double _setval = 0;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.SmashCooldown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			entity.getPersistentData().m_128347_("movementarrowssmashFALLanimation", 0);
			{
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.CANSMASHJUMPNOW = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.CANSMASHJUMPNOW = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
