/*
 * Applies a wall jump to an airborne entity unless its player-variables capability has
 * SlidingHeldDown set, and only while the ENABLEWALLJUMP config switch is on. The first stage
 * handles side walls: when a 0.9-block ray from m_20299_ along m_20252_ hits no block, it probes
 * four spots 0.6 blocks away on ±z and ±x at y + 1.1, and each solid spot triggers its own jump.
 * The second stage handles a faced wall: when a 0.8-block ray along the same vector does hit a
 * block and a solid block sits above m_20206_ height, it launches the entity along m_20154_. Each
 * jump plays a sound, sets or broadcasts an animation, writes a new Vec3 through m_20256_ from
 * config values, and can clear JumpCountHandler. Any block hit within 0.8 blocks also lies within
 * 0.9 blocks, so one call never reaches the jump code of both stages.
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
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holder for one static procedure with no fields; everything it reads or writes lives in the
 * entity, its capability, the config values and the level.
 */
public class WalljumpProcedure {
	/**
	 * x, y and z place every block probe, sound and particle burst, while the rays and vectors
	 * come from the entity itself, so the two match only when the caller passes the entity's own
	 * position. Nothing is returned; every effect lands on the entity, its capability or the
	 * level.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity ends the call before any config value or capability is read.
		if (entity == null)
			return;
		// An entity without the capability is tested against a freshly built PlayerVariables, so
		// its SlidingHeldDown is that class's default; whenever the flag reads true, neither stage
		// runs.
		if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).SlidingHeldDown)) {
			// Side wall jumps need the config switch on, the entity off the ground, and a pitch
			// between -50 and 70 inclusive. A player looking steeply up or down never side-jumps,
			// but the facing-wall jump further down needs only the switch and the air.
			if (((MovementArrowsconfigConfiguration.ENABLEWALLJUMP.get()) == true) && entity.m_20096_() == false && entity.m_146909_() >= (-50) && entity.m_146909_() <= 70) {
				// side wall jumps only when nothing is directly in front of the player
				if ((entity.m_9236_()
						.m_45547_(new ClipContext(entity.m_20299_(1f), entity.m_20299_(1f).m_82549_(entity.m_20252_(1f).m_82490_(0.9) ),
								ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)))
								.m_6662_() != HitResult.Type.BLOCK) {
					// wall at z - 0.6: push towards +z
					if ((world.m_8055_(BlockPos.m_274561_(x, y + 1.1, z - 0.6)).m_60815_()) == true) {
						// Exactly one of the two sound calls runs, chosen by _level.m_5776_();
						// both use volume 0.05 and pitch 1, and the sound event is looked up by
						// its ResourceLocation in the Forge registry on every jump. A world that
						// is not a Level plays nothing, but the jump still goes ahead.
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
										SoundSource.PLAYERS, (float) 0.05, 1);
							} else {
								_level.m_7785_(x, y, z,
										(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
										SoundSource.PLAYERS, (float) 0.05, 1, false);
							}
						}
						// For this z - 0.6 wall NORTH or EAST selects walljumpright and SOUTH or
						// WEST walljumpleft; the z + 0.6 and x + 0.6 walls swap that pairing and
						// the x - 0.6 wall keeps it. The two tests are disjoint, so at most one
						// animation is picked per wall.
						if ((entity.m_6350_()) == Direction.NORTH || (entity.m_6350_()) == Direction.EAST) {
							// Runs only when world.m_5776_() is true and the entity is an
							// AbstractClientPlayer: the animation goes straight onto the layer
							// stored under dornetec:player_animation, and a missing layer skips
							// it. Each jump hands the layer a new KeyframeAnimationPlayer,
							// replacing whatever it held.
							if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(
											PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpright"))));
								}
							}
							// Runs when world.m_5776_() is false, and only for a Player in a
							// ServerLevel: the animation name and the entity's m_19879_ value go
							// out to each connection so receiving clients can apply the same
							// animation to that entity.
							if (!world.m_5776_()) {
								if (entity instanceof Player && world instanceof ServerLevel server) {
									List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
									// The connection list belongs to the server and is shared, so
									// it is locked for the whole loop to keep it from changing
									// while it is iterated.
									synchronized (listConnections) {
										for (Connection connection : listConnections) {
											// Only connections where m_129537_ is false and
											// m_129536_ is true get the message; the loop does not
											// leave out the jumper's own connection.
											if (!connection.m_129537_() && connection.m_129536_())
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("walljumpright"),
																entity.m_19879_(), true),
														connection, NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						// Same two steps as the block above, with walljumpleft for a SOUTH or WEST
						// facing.
						if ((entity.m_6350_()) == Direction.SOUTH || (entity.m_6350_()) == Direction.WEST) {
							if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(
											PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpleft"))));
								}
							}
							if (!world.m_5776_()) {
								if (entity instanceof Player && world instanceof ServerLevel server) {
									List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
									synchronized (listConnections) {
										for (Connection connection : listConnections) {
											if (!connection.m_129537_() && connection.m_129536_())
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
																Component.m_237113_("walljumpleft"), entity.m_19879_(), true),
														connection, NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						// Velocity for the z - 0.6 wall. With isairmovementWheldDown set,
						// horizontal speed is rebuilt from m_20154_: m_20154_ x 0.6 and z -0.8
						// with WALLJUMPSPEEDGAIN 1.5 and SEPARATIONWALLFORCEWALLJUMP 0.4 give x
						// 0.9 and z -1.2 + 0.4 = -0.8. Otherwise the x and z of m_20184_ are kept
						// and only z gains the separation. In both forms y is replaced by
						// WALLJUMPYHEIGHT rather than added to.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).isairmovementWheldDown)) {
							{
								Entity _entity = entity;
								_entity.m_20256_(new Vec3((entity.m_20154_().f_82479_ * (MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get())),
										(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()),
										(entity.m_20154_().f_82481_ * (MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get()))
										+ ((MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get()))));
							}
						} else {
							{
								Entity _entity = entity;
								_entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(),
										(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()),
										entity.m_20184_().m_7094_() + ((MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get()))));
							}
						}
						// Clears JumpCountHandler only when it is currently true and
						// WALLJUMPYELLOWDOUBLEJUMP is on, calling syncPlayerVariables right after
						// the write; an entity without the capability skips the ifPresent body
						// entirely.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).JumpCountHandler)
								&& ((MovementArrowsconfigConfiguration.WALLJUMPYELLOWDOUBLEJUMP.get()) == true)) {
							{
								// _setval is a local that is never reassigned, which lets the
								// lambda below capture it.
								boolean _setval = false;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountHandler = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					}
					// wall at z + 0.6: push towards -z
					if ((world.m_8055_(BlockPos.m_274561_(x, y + 1.1, z + 0.6)).m_60815_()) == true) {
						// Every matching wall runs its own full sequence, so an entity between
						// walls at z - 0.6 and z + 0.6 gets two sounds, two animations and two
						// m_20256_ writes in one call.
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
										SoundSource.PLAYERS, (float) 0.05, 1);
							} else {
								_level.m_7785_(x, y, z,
										(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
										SoundSource.PLAYERS, (float) 0.05, 1, false);
							}
						}
						// For this wall EAST or NORTH plays walljumpleft, the reverse of the z -
						// 0.6 wall.
						if ((entity.m_6350_()) == Direction.EAST || (entity.m_6350_()) == Direction.NORTH) {
							if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(
											PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpleft"))));
								}
							}
							if (!world.m_5776_()) {
								if (entity instanceof Player && world instanceof ServerLevel server) {
									List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
									synchronized (listConnections) {
										for (Connection connection : listConnections) {
											if (!connection.m_129537_() && connection.m_129536_())
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
																Component.m_237113_("walljumpleft"), entity.m_19879_(), true),
														connection, NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						// WEST or SOUTH plays walljumpright here, again reversed from the z - 0.6
						// wall.
						if ((entity.m_6350_()) == Direction.WEST || (entity.m_6350_()) == Direction.SOUTH) {
							if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(
											PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpright"))));
								}
							}
							if (!world.m_5776_()) {
								if (entity instanceof Player && world instanceof ServerLevel server) {
									List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
									synchronized (listConnections) {
										for (Connection connection : listConnections) {
											if (!connection.m_129537_() && connection.m_129536_())
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
																Component.m_237113_("walljumpright"), entity.m_19879_(), true),
														connection, NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						// Mirror of the z - 0.6 velocity with the separation taken off z: the same
						// numbers give z -1.2 - 0.4 = -1.6 in the W-flag form. That form reads
						// nothing from m_20184_, so when an earlier wall already wrote a Vec3 in
						// this call, this one is computed without regard to it.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).isairmovementWheldDown)) {
							{
								Entity _entity = entity;
								_entity.m_20256_(new Vec3((entity.m_20154_().f_82479_ * (MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get())),
										(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()),
										(entity.m_20154_().f_82481_ * (MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get()))
										- ((MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get()))));
							}
						} else {
							{
								Entity _entity = entity;
								_entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(),
										(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()),
										entity.m_20184_().m_7094_() - ((MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get()))));
							}
						}
						// Once an earlier wall has cleared JumpCountHandler in this call, the flag
						// reads false here and the clearing and sync are not repeated.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).JumpCountHandler)
								&& ((MovementArrowsconfigConfiguration.WALLJUMPYELLOWDOUBLEJUMP.get()) == true)) {
							{
								boolean _setval = false;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountHandler = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					}
					// wall at x + 0.6: push towards -x
					if ((world.m_8055_(BlockPos.m_274561_(x + 0.6, y + 1.1, z)).m_60815_()) == true) {
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
										SoundSource.PLAYERS, (float) 0.05, 1);
							} else {
								_level.m_7785_(x, y, z,
										(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
										SoundSource.PLAYERS, (float) 0.05, 1, false);
							}
						}
						// The x + 0.6 wall uses the same pairing as the z + 0.6 wall: EAST or
						// NORTH gives walljumpleft.
						if ((entity.m_6350_()) == Direction.EAST || (entity.m_6350_()) == Direction.NORTH) {
							if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(
											PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpleft"))));
								}
							}
							if (!world.m_5776_()) {
								if (entity instanceof Player && world instanceof ServerLevel server) {
									List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
									synchronized (listConnections) {
										for (Connection connection : listConnections) {
											if (!connection.m_129537_() && connection.m_129536_())
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
																Component.m_237113_("walljumpleft"), entity.m_19879_(), true),
														connection, NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						if ((entity.m_6350_()) == Direction.WEST || (entity.m_6350_()) == Direction.SOUTH) {
							if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(
											PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpright"))));
								}
							}
							if (!world.m_5776_()) {
								if (entity instanceof Player && world instanceof ServerLevel server) {
									List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
									synchronized (listConnections) {
										for (Connection connection : listConnections) {
											if (!connection.m_129537_() && connection.m_129536_())
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
																Component.m_237113_("walljumpright"), entity.m_19879_(), true),
														connection, NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						// Here the separation acts on x instead of z: m_20154_ x 0.6 with gain 1.5
						// and separation 0.4 gives 0.9 - 0.4 = 0.5, while z is the scaled m_20154_
						// z alone or, without the W flag, the m_20184_ z unchanged.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).isairmovementWheldDown)) {
							{
								Entity _entity = entity;
								_entity.m_20256_(new Vec3((entity.m_20154_().f_82479_ * (MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get()))
										- ((MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get())),
										(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()),
										(entity.m_20154_().f_82481_ * (MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get()))));
							}
						} else {
							{
								Entity _entity = entity;
								_entity.m_20256_(new Vec3(
										entity.m_20184_().m_7096_() - ((MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get())),
										(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()), entity.m_20184_().m_7094_()));
							}
						}
						// Same JumpCountHandler clearing under the same two conditions as the z
						// walls.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).JumpCountHandler)
								&& ((MovementArrowsconfigConfiguration.WALLJUMPYELLOWDOUBLEJUMP.get()) == true)) {
							{
								boolean _setval = false;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountHandler = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					}
					// wall at x - 0.6: push towards +x
					if ((world.m_8055_(BlockPos.m_274561_(x - 0.6, y + 1.1, z)).m_60815_()) == true) {
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
										SoundSource.PLAYERS, (float) 0.05, 1);
							} else {
								_level.m_7785_(x, y, z,
										(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
										SoundSource.PLAYERS, (float) 0.05, 1, false);
							}
						}
						// The check order is flipped for the x - 0.6 wall, WEST or SOUTH first
						// with walljumpleft, but the pairing matches the z - 0.6 wall.
						if ((entity.m_6350_()) == Direction.WEST || (entity.m_6350_()) == Direction.SOUTH) {
							if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(
											PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpleft"))));
								}
							}
							if (!world.m_5776_()) {
								if (entity instanceof Player && world instanceof ServerLevel server) {
									List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
									synchronized (listConnections) {
										for (Connection connection : listConnections) {
											if (!connection.m_129537_() && connection.m_129536_())
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
																Component.m_237113_("walljumpleft"), entity.m_19879_(), true),
														connection, NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						if ((entity.m_6350_()) == Direction.EAST || (entity.m_6350_()) == Direction.NORTH) {
							if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null) {
									animation.setAnimation(new KeyframeAnimationPlayer(
											PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpright"))));
								}
							}
							if (!world.m_5776_()) {
								if (entity instanceof Player && world instanceof ServerLevel server) {
									List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
									synchronized (listConnections) {
										for (Connection connection : listConnections) {
											if (!connection.m_129537_() && connection.m_129536_())
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
																Component.m_237113_("walljumpright"), entity.m_19879_(), true),
														connection, NetworkDirection.PLAY_TO_CLIENT);
										}
									}
								}
							}
						}
						// Separation added to x: the same numbers give 0.9 + 0.4 = 1.3; y is set
						// to WALLJUMPYHEIGHT as in every branch.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).isairmovementWheldDown)) {
							{
								Entity _entity = entity;
								_entity.m_20256_(new Vec3((entity.m_20154_().f_82479_ * (MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get()))
										+ ((MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get())),
										(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()),
										(entity.m_20154_().f_82481_ * (MovementArrowsconfigConfiguration.WALLJUMPSPEEDGAIN.get()))));
							}
						} else {
							{
								Entity _entity = entity;
								_entity.m_20256_(new Vec3(
										entity.m_20184_().m_7096_() + ((MovementArrowsconfigConfiguration.SEPARATIONWALLFORCEWALLJUMP.get())),
										(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()), entity.m_20184_().m_7094_()));
							}
						}
						// Last side wall; its clearing runs only if none of the three earlier
						// walls already cleared the flag.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).JumpCountHandler)
								&& ((MovementArrowsconfigConfiguration.WALLJUMPYELLOWDOUBLEJUMP.get()) == true)) {
							{
								boolean _setval = false;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountHandler = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					}
				}
			}
			// facing a wall that reaches above the head: jump off it along the look direction
			if (((MovementArrowsconfigConfiguration.ENABLEWALLJUMP.get()) == true) && entity.m_20096_() == false && (entity.m_9236_().m_45547_(
					new ClipContext(entity.m_20299_(1f), entity.m_20299_(1f).m_82549_(entity.m_20252_(1f).m_82490_(0.8)), ClipContext.Block.COLLIDER,
							ClipContext.Fluid.NONE, entity)))
							.m_6662_() == HitResult.Type.BLOCK) {
				// Probes sit 0.6 above y + m_20206_ on all four sides, and any one solid block is
				// enough, so a solid block at that height beside the entity passes even when it is
				// not the faced one. Example: y 64.0 and m_20206_ 1.8 put all four probes at
				// height 66.4.
				if ((((world.m_8055_(BlockPos.m_274561_(x - 0.6, (y + 0.6) + (entity.m_20206_()), z)).m_60815_())
						|| ((world.m_8055_(BlockPos.m_274561_(x + 0.6, (y + 0.6) + (entity.m_20206_()), z)).m_60815_())
								|| ((world.m_8055_(BlockPos.m_274561_(x, (y + 0.6) + (entity.m_20206_()), z + 0.6)).m_60815_())
										|| (world.m_8055_(BlockPos.m_274561_(x, (y + 0.6) + (entity.m_20206_()), z - 0.6)).m_60815_())))))) {
					{
						Entity _entity = entity;
						// Unlike the side jumps, no separation force is added and m_20184_ is not
						// read, so the horizontal result depends only on m_20154_ and
						// FLIPWALLJUMPFORCE: m_20154_ x 0.0 and z 0.97 with a force of 1.2 give x
						// 0.0 and z 1.164, with y set to WALLJUMPYHEIGHT.
						_entity.m_20256_(new Vec3((entity.m_20154_().f_82479_ * (MovementArrowsconfigConfiguration.FLIPWALLJUMPFORCE.get())),
								(MovementArrowsconfigConfiguration.WALLJUMPYHEIGHT.get()),
								(entity.m_20154_().f_82481_ * (MovementArrowsconfigConfiguration.FLIPWALLJUMPFORCE.get()))));
					}
					// Plays walljumpbackwards through the same client-side layer step and
					// connection broadcast that the side jumps use.
					if (world.m_5776_() && (entity instanceof AbstractClientPlayer player)) {
						ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
								.get(new ResourceLocation("dornetec", "player_animation"));
						if (animation != null) {
							animation.setAnimation(new KeyframeAnimationPlayer(
									PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "walljumpbackwards"))));
						}
					}
					if (!world.m_5776_()) {
						if (entity instanceof Player && world instanceof ServerLevel server) {
							List<Connection> listConnections = server.m_7654_().m_129919_().m_184193_();
							synchronized (listConnections) {
								for (Connection connection : listConnections) {
									if (!connection.m_129537_() && connection.m_129536_())
										MovementArrowsMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("walljumpbackwards"), entity.m_19879_(), true),
												connection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
					// The particles are spawned only on the server: 15 block-break particles of the
					// wall the jumper faces, with a 0.5 spread and speed 0.1, centred one block
					// above the feet.
					if (world instanceof ServerLevel _level)
						_level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
								world.m_8055_(entity.m_9236_().m_45547_(new ClipContext(entity.m_20299_(1f), entity.m_20299_(1f).m_82549_(entity.m_20252_(1f).m_82490_(0.8)),
										ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_82425_())),
								x, y + 1, z, 15, 0.5, 0.5, 0.5, 0.1);
					// The sound follows the velocity write, the animation and the particles, and
					// is placed at x, y, z as passed in, not at the faced block.
					if (world instanceof Level _level) {
						if (!_level.m_5776_()) {
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
									SoundSource.PLAYERS, (float) 0.05, 1);
						} else {
							_level.m_7785_(x, y, z,
									(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:walljumpsfxsound")),
									SoundSource.PLAYERS, (float) 0.05, 1, false);
						}
					}
					// A facing jump clears JumpCountHandler at most once, under the same two
					// conditions as the side jumps.
					if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).JumpCountHandler)
							&& ((MovementArrowsconfigConfiguration.WALLJUMPYELLOWDOUBLEJUMP.get()) == true)) {
						{
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.JumpCountHandler = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					{
						// swing the main hand when the off hand is empty, otherwise the off hand
						if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() == ItemStack.f_41583_.m_41720_()) {
							// A non-LivingEntity is tested against ItemStack.f_41583_, so it
							// reaches this branch, where the instanceof check then skips the
							// swing; both branches pass true to m_21011_.
							if (entity instanceof LivingEntity _entity)
								_entity.m_21011_(InteractionHand.MAIN_HAND, true);
						} else {
							if (entity instanceof LivingEntity _entity)
								_entity.m_21011_(InteractionHand.OFF_HAND, true);
						}
					}
				}
			}
		}
	}
}
