/*
 * Runs the wall-hang logic at the end of each player tick. When the enablewallhang attribute reads
 * 1, it checks the player's capability flags, persistent slide tags and two block probes ahead of
 * the player, and sets ishangingtowall when all of them pass. On the first tick of a hang it also
 * plays the wallhang animation: directly on the client, and from the server by sending an
 * animation message to each open connection. wallhangheldown, which is toggled elsewhere, feeds
 * the start check. A separate check clears ishangingtowall through queueServerWork with a delay of
 * 2 once the key or either probe stops matching.
 */
package dornetec.procedures;

import static dornetec.network.MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;

import javax.annotation.Nullable;

import dornetec.MovementArrowsMod;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class WallHangProcedure {
	/**
	 * Only the END phase passes the check below, so the procedure runs once per player tick rather
	 * than once per phase.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Entry point for callers that have no event; it forwards null as the event, which the private
	 * overload never reads.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// NORTH is only a placeholder. Every use of this value sits inside the attribute check,
		// where m_6350_ replaces it first.
		Direction directionslide = Direction.NORTH;
		boolean hangstarted = false;
		// The cast assumes a LivingEntity. The attribute value must be exactly 1 for anything
		// below to run, including the release check.
		if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enablewallhang"))).m_22135_() == 1) {
			directionslide = entity.m_6350_();
			// Every capability read falls back to a fresh PlayerVariables when the capability is
			// missing. The parenthesised group passes when none of the three slide tags is set or
			// when SlidingHeldDown is false. The probes sample 0.6 along directionslide's steps at
			// y+1 and y+1.3. With steps 1 and 0 at (10.5, 64, 3.2), they read (11.1, 65, 3.2) and
			// (11.1, 65.3, 3.2). m_45573_ must be positive at the first point and not at the
			// second.
			if (entity.m_20096_() == false && entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).playersmashingfallmasg == false
					&& (!entity.getPersistentData().m_128471_("movementarrowslidehit") && !entity.getPersistentData().m_128471_("movementarrowslidetag")
							&& !entity.getPersistentData().m_128471_("hasbeenslidinmovementarrowsnbtagslideanim")
							|| !entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).SlidingHeldDown)
					&& entity.m_5842_() == false && (entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).wallhangheldown)
					&& world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1, z + directionslide.m_122431_() * 0.6)) > 0
					&& !(world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.3, z + directionslide.m_122431_() * 0.6)) > 0)
					&& entity.m_6350_() == directionslide && entity.m_20184_().m_7098_() <= 0.05) {
				// The hang animation starts only when the hang does, so it is not restarted on
				// every tick of the hang.
				hangstarted = !entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).ishangingtowall;
				{
					// The flag is set and synced on every qualifying tick, not just the first, so
					// the release check below sees it as true.
					boolean _setval = true;
					entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.ishangingtowall = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// A zero vector is passed on each qualifying tick, not only when the hang starts.
				entity.m_20256_(new Vec3(0,0,0));
				if (world.m_5776_() && hangstarted) {
					if (entity instanceof AbstractClientPlayer player) {
						// Only an AbstractClientPlayer that has a layer registered under
						// player_animation gets the animation; if the layer is missing, this step
						// is skipped.
						ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
								.get(new ResourceLocation("dornetec", "player_animation"));
						if (animation != null) {
							animation.setAnimation(new KeyframeAnimationPlayer(
									PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "wallhang"))));
						}
					}
				}
				// The server sends the animation once per hang start, and only for players.
				if (!world.m_5776_() && hangstarted && entity instanceof Player) {
					if (world instanceof ServerLevel _level) {
						List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
						// The connection list is locked for the whole loop so it is not changed
						// while it is being walked.
						synchronized (connections) {
							for (Connection connection : connections) {
								// Connections where m_129537_ is true or m_129536_ is false are
								// skipped.
								if (connection.m_129537_() || !connection.m_129536_())
									continue;
								// The message carries the animation name, the entity's id from
								// m_19879_, and true.
								MovementArrowsMod.PACKET_HANDLER.sendTo(new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("wallhang"), entity.m_19879_(), true),
										connection, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
			}
			// This check runs after the start block on the same tick, so it cannot fire while the
			// start conditions hold. It needs ishangingtowall to be true already, and either the
			// key released or the same two block points no longer matching.
			if (((!(entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).wallhangheldown)
					|| !(world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1, z + directionslide.m_122431_() * 0.6)) > 0)
					|| world.m_45573_(BlockPos.m_274561_(x + directionslide.m_122429_() * 0.6, y + 1.3, z + directionslide.m_122431_() * 0.6)) > 0)
					&& (entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).ishangingtowall))) {
				// Clearing is queued with a delay of 2 rather than done at once. If the start
				// conditions match again in the meantime, the queued task still sets the flag to
				// false.
				MovementArrowsMod.queueServerWork(2, () -> {
					boolean _setval = false;
					entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.ishangingtowall = _setval;
						capability.syncPlayerVariables(entity);
					});
				});
			}
		}
	}
}
