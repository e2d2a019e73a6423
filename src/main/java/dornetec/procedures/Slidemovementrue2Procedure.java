/*
 * Ends a player's slide once it should stop. onPlayerTick passes each player's level, position and
 * the player itself to execute once per tick. When the capability flag SlidingHeldDown is set, two
 * separate checks each can end the slide: clear the flag, play or broadcast the "animationcancel"
 * animation, reset SlideCooldown from config and clear slidefovchangetrueorfalse, syncing after
 * every change. Both checks use the position and persistent-data values read at the start of the
 * call, so the second check still runs after the first has cleared the flag.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class Slidemovementrue2Procedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Player ticks fire in both a START and an END phase, so filtering on END runs the check
		// once per tick instead of twice.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Forwards with a null event, so callers without a tick event reach the same logic.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// If the capability is absent, a fresh PlayerVariables is read instead, so the result
		// depends on that object's default.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown) {
			// The first check needs the stored stop-speed value below zero, plus the slide tag,
			// the slide-hit tag or a LiquidBlock under the player. For a player at y = 64.0, the
			// block probed is at y = 63.2.
			if (entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") < 0
					&& (entity.getPersistentData().m_128471_("movementarrowslidetag") || world.m_8055_(BlockPos.m_274561_(x, (y - 0.8), z)).m_60734_() instanceof LiquidBlock
							|| entity.getPersistentData().m_128471_("movementarrowslidehit"))) {
				{
					// Clearing SlidingHeldDown first makes the outer check fail on later ticks, so
					// the slide ends only once.
					final boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SlidingHeldDown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// This branch plays the cancel animation directly on the local player's animation
				// layer. The layer lookup can return null, so it is guarded.
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer _player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player)
								.get(new ResourceLocation("dornetec", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(
									PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
						}
					}
				}
				// This branch sends the cancel animation as a message instead of playing it. It
				// needs a Player on a ServerLevel.
				if (!world.m_5776_()) {
					if ((entity instanceof Player) && world instanceof ServerLevel _level) {
						// send the animation to every connected remote client
						List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
						// Iterating under the list's own lock stops other code that locks the same
						// list from changing it during the loop.
						synchronized (connections) {
							Iterator<Connection> iterator = connections.iterator();
							while (iterator.hasNext()) {
								Connection _conn = iterator.next();
								// Only connections passing both checks receive the message, which
								// carries the animation name, the entity id and true.
								if (!_conn.m_129537_() && _conn.m_129536_())
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("animationcancel"), entity.m_19879_(), true), _conn,
											NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
				{
					// The cooldown takes the config value as it is at this moment, so a config
					// change affects only later slides.
					final double _setval = MovementArrowsconfigConfiguration.SLIDECOOLDOWNVARIABLE.get();
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SlideCooldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					final boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.slidefovchangetrueorfalse = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
			// The helper finds the fluid state at the entity's block position. It scans the
			// registered fluid types for the one that matches, returns the entity's height in that
			// fluid, and returns 0 when none matches. The 0.01 threshold ends the slide at almost
			// any immersion, but only while a slide tag or the slide-hit tag is set. The
			// stop-speed value is not tested here.
			if (new Object() {
				public double getSubmergedHeight(Entity _entity) {
					Level _world = _entity.m_9236_();
					FluidState _fls = _world.m_6425_(_entity.m_20183_());
					for (FluidType type : ForgeRegistries.FLUID_TYPES.get().getValues()) {
						if (_fls.getFluidType() == type) {
							return _entity.getFluidTypeHeight(type);
						}
					}
					return 0;
				}
			}.getSubmergedHeight(entity) >= 0.01 && (entity.getPersistentData().m_128471_("movementarrowslidetag") || entity.getPersistentData().m_128471_("movementarrowslidehit"))) {
				{
					final boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SlidingHeldDown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				if (world.m_5776_()) {
					if (entity instanceof AbstractClientPlayer _player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player)
								.get(new ResourceLocation("dornetec", "player_animation"));
						if (animationContainer != null) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(
									PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
						}
					}
				}
				if (!world.m_5776_()) {
					if ((entity instanceof Player) && world instanceof ServerLevel _level) {
						// send the animation to every connected remote client
						List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
						synchronized (connections) {
							Iterator<Connection> iterator = connections.iterator();
							while (iterator.hasNext()) {
								Connection _conn = iterator.next();
								if (!_conn.m_129537_() && _conn.m_129536_())
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("animationcancel"), entity.m_19879_(), true), _conn,
											NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
				{
					final double _setval = MovementArrowsconfigConfiguration.SLIDECOOLDOWNVARIABLE.get();
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.SlideCooldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// Zeroing the stop-speed value makes the first check's "below zero" test fail
				// until something stores a negative value again.
				entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", 0);
				{
					final boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.slidefovchangetrueorfalse = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
