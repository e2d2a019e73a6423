/*
 * Performs a jump out of a slide. It first runs the slide-release procedure. On the client it
 * starts the dashflip2 animation locally, and on the server it tells remote clients to play it.
 * Then it plays a jump sound, launches the entity along its look direction plus its current
 * motion, and resets slide state. The launch uses separate config strengths when the block below
 * is a liquid, and both sides apply the same velocity, cooldown and tags.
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
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

public class SlidejumprocedureProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		SlideonkeyreleasedProcedure.execute(world, entity);
		if (world.isClientSide()) {
			if (entity instanceof AbstractClientPlayer player) {
				// The animation layer registered under dornetec:player_animation may be absent for
				// this player, so it is null-checked before the keyframe animation is swapped in.
				ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
						.get(new ResourceLocation("dornetec", "player_animation"));
				if (animation != null) {
					animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "dashflip2"))));
				}
			}
		} else if (!world.isClientSide() && entity instanceof Player) {
			{
				if (world instanceof ServerLevel _level) {
					// Locks the server's connection list while iterating so it cannot change
					// mid-loop; the message carries the animation name and the entity id so each
					// client can find the player to animate.
					List<Connection> _conns = _level.getServer().getConnection().getConnections();
					synchronized (_conns) {
						Iterator<Connection> _iter = _conns.iterator();
						whileblock1: while (_iter.hasNext()) {
							Connection _next = _iter.next();
							// Skips the in-memory connection of an integrated server's own client;
							// every other open connection receives the packet, whether or not that
							// player can see the entity.
							if (_next.isMemoryConnection())
								continue whileblock1;
							if (_next.isConnected())
								MovementArrowsMod.PACKET_HANDLER.sendTo(
										new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.literal("dashflip2"), entity.getId(), true), _next,
										NetworkDirection.PLAY_TO_CLIENT);
						}
					}
				}
			}
		}
		// Marks the entity's motion as changed so the velocity set below is pushed out rather than
		// kept only on this side.
		entity.hasImpulse = true;
		if (world instanceof Level _level) {
			if (!_level.isClientSide()) {
				// On the server a null player makes the sound reach all nearby listeners, while
				// the client branch plays it only for itself; both use volume 0.05 at normal
				// pitch.
				_level.playSound(null, BlockPos.containing(x, y, z),
						(SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:slidejumpsound")), SoundSource.PLAYERS, 0.05F, 1);
			} else {
				_level.playLocalSound(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:slidejumpsound")), SoundSource.PLAYERS,
						0.05F, 1, false);
			}
		}
		// Tests the block 0.8 below the given y, under the entity's feet, to choose between the
		// water and land strengths.
		if (world.getBlockState(BlockPos.containing(x, (y - 0.8), z)).getBlock() instanceof LiquidBlock) {
			if (true) {
				// Horizontal speed is (look + motion) times the XZ power; vertical is the upward
				// force plus (look.y + motion.y) times the Y power, since multiplication binds
				// first. Example: look z 1, motion z 0.5, XZ power 1.2 gives z 1.8; look.y 0,
				// motion.y -0.08, Y power 0.5, upward 0.4 gives y 0.36.
				entity.setDeltaMovement(
						new Vec3(((entity.getLookAngle().x + entity.getDeltaMovement().x) * (Double) MovementArrowsconfigConfiguration.XZSLIDEJUMPPOWERWATER.get()),
								((((Double) MovementArrowsconfigConfiguration.SLIDEJUMPUPWARDSFORCEWATER.get())) + (entity.getLookAngle().y + entity.getDeltaMovement().y)
										* (Double) MovementArrowsconfigConfiguration.YSLIDEJUMPPOWERWATER.get()),
								((entity.getLookAngle().z + entity.getDeltaMovement().z) * (Double) MovementArrowsconfigConfiguration.XZSLIDEJUMPPOWERWATER.get())));
				{
					CompoundTag _tag = entity.getPersistentData();
					// Both branches store the same configured starting slide speed, so this value
					// does not depend on the ground type.
					_tag.putDouble("movementarrowsnbtspeedwhentostopnumber", (Double) MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get());
				}
			}
		} else {
			if (true) {
				// Same formula as the liquid branch, using the land strengths.
				entity.setDeltaMovement(
						new Vec3(((entity.getLookAngle().x + entity.getDeltaMovement().x) * (Double) MovementArrowsconfigConfiguration.XZSLIDEJUMPPOWER.get()),
								((((Double) MovementArrowsconfigConfiguration.SLIDEJUMPUPWARDSFORCE.get())) + (entity.getLookAngle().y + entity.getDeltaMovement().y)
										* (Double) MovementArrowsconfigConfiguration.YSLIDEJUMPPOWER.get()),
								((entity.getLookAngle().z + entity.getDeltaMovement().z) * (Double) MovementArrowsconfigConfiguration.XZSLIDEJUMPPOWER.get())));
				{
					CompoundTag _tag = entity.getPersistentData();
					_tag.putDouble("movementarrowsnbtspeedwhentostopnumber", (Double) MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get());
				}
			}
		}
		{
			// Restarts the slide cooldown from config and syncs it; an entity without the
			// capability gets no cooldown and nothing is synced.
			double _setval = (double) MovementArrowsconfigConfiguration.SLIDECOOLDOWNVARIABLE.get();
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.SlideCooldown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			CompoundTag _tag = entity.getPersistentData();
			// Clearing the slide tag last ends the sliding state once the jump has been applied.
			_tag.putBoolean("movementarrowslidetag", false);
		}
	}
}
