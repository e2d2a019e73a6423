/*
 * Turns a qualifying jump into a slide jump: a dashflip2 animation, a sound, new motion built from
 * m_20154_ and m_20184_, and short-lived capability flags. The jump handler passes the entity, its
 * m_9236_ level and its position to the private execute. The client sets the animation on the
 * player's associated layer, while the server sends a message carrying dashflip2 and the entity's
 * m_19879_ over the selected connections. Both sides then call SlideonkeyreleasedNOCOLDZProcedure
 * and clear the slide tag. They also flip shouldapplybodyrot, forceswimming and CANSMASHJUMPNOW,
 * and queueServerWork flips them back after delays of 1, 8 and 5.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class SlidejumpOnKeyPressedProcedure {
	@SubscribeEvent
	public static void onEntityJump(LivingEvent.LivingJumpEvent event) {
		execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity());
	}

	/**
	 * Entry point for callers without an event; it runs the same body with a null event.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Because && binds tighter than ||, the last group passes on crouch-config with m_6144_,
		// on m_6067_ alone, or on SlidingHeldDown with any of three slide tags. The whole test
		// also needs a player and ENABLESLIDEJUMPING.
		if ((entity instanceof Player || entity instanceof ServerPlayer) && MovementArrowsconfigConfiguration.ENABLESLIDEJUMPING.get()
				&& (MovementArrowsconfigConfiguration.ENABLESLIDEJUMPCROUCH.get() && entity.m_6144_()
						|| entity.m_6067_()
						|| entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).SlidingHeldDown
								&& (entity.getPersistentData().m_128471_("movementarrowslidehit")
										|| entity.getPersistentData().m_128471_("movementarrowslidetag")
										|| entity.getPersistentData().m_128471_("hasbeenslidinmovementarrowsnbtagslideanim")))) {
			if (world.m_5776_()) {
				if (entity instanceof AbstractClientPlayer player) {
					ModifierLayer<IAnimation> animationLayer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
							.get(new ResourceLocation("dornetec", "player_animation"));
					// The layer lookup under dornetec:player_animation can return null, and then
					// no animation is set.
					if (animationLayer != null) {
						animationLayer.setAnimation(new KeyframeAnimationPlayer(
								PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashflip2"))));
					}
				}
			}
			if (!world.m_5776_()) {
				if (entity instanceof Player && world instanceof ServerLevel serverLevel) {
					final List<Connection> connections = serverLevel.m_7654_().m_129919_().m_184193_();
					// The loop holds the list's monitor, so other code that synchronizes on the
					// same list cannot change it during iteration.
					synchronized (connections) {
						for (Iterator<Connection> listiterator = connections.iterator(); listiterator.hasNext();) {
							Connection connection = listiterator.next();
							// A message goes only to connections where m_129537_ is false and
							// m_129536_ is true, one per matching connection.
							if (!connection.m_129537_() && connection.m_129536_()) {
								MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("dashflip2"), entity.m_19879_(), true),
										connection, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
			}
			// This call comes before movementarrowslidetag is cleared below, so it still sees the
			// tag as it was when the jump started.
			SlideonkeyreleasedNOCOLDZProcedure.execute(entity);
			if (world instanceof Level _level) {
				// The server passes null as the first argument of m_5594_, while the client plays
				// through m_7785_. Both use volume 0.2 and pitch 1 at the jump position.
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:slidejumpsound")), SoundSource.PLAYERS,
							0.2F, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:slidejumpsound")), SoundSource.PLAYERS, 0.2F, 1, false);
				}
			}
			entity.getPersistentData().m_128379_("movementarrowslidetag", false);
			{
				boolean _setval = true;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.shouldapplybodyrot = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Each flag is set and synced now, and its opposite is queued through queueServerWork:
			// shouldapplybodyrot reverts after 1 and forceswimming after 8.
			MovementArrowsMod.queueServerWork(1, () -> {
				{
					boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.shouldapplybodyrot = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			});
			{
				boolean _setval = true;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.forceswimming = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			MovementArrowsMod.queueServerWork(8, () -> {
				{
					boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.forceswimming = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			});
			// Each component is the m_20154_ component plus the current m_20184_ component, times
			// its config power: XZSLIDEJUMPPOWER for x and z, YSLIDEJUMPPOWER for y. With m_20154_
			// (0, 0, 1), m_20184_ (0.2, 0.42, 0.3), XZ 1.5 and Y 1, the result is (0.3, 0.42,
			// 1.95).
			entity.m_20256_(
					new Vec3((entity.m_20154_().f_82479_ + entity.m_20184_().m_7096_()) * MovementArrowsconfigConfiguration.XZSLIDEJUMPPOWER.get(),
							(entity.m_20154_().f_82480_ + entity.m_20184_().m_7098_()) * (MovementArrowsconfigConfiguration.YSLIDEJUMPPOWER.get()),
							(entity.m_20154_().f_82481_ + entity.m_20184_().m_7094_()) * MovementArrowsconfigConfiguration.XZSLIDEJUMPPOWER.get()));
			{
				// CANSMASHJUMPNOW stays false until the task queued with delay 5 sets it back to
				// true.
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.CANSMASHJUMPNOW = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			MovementArrowsMod.queueServerWork(5, () -> {
				{
					boolean _setval = true;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.CANSMASHJUMPNOW = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			});
		}
	}
}
