/*
 * Runs at the end of every player tick and, while the player's SlidingHeldDown capability flag is
 * set, drives the slide. It keeps 80% of the current horizontal motion and adds a push along the
 * look direction, sized by the persistent number movementarrowsnbtspeedwhentostopnumber. When a
 * liquid block lies 0.3 below and the player is not submerged past 0.1, it also forces an upward
 * motion of 0.3. In that case it plays a step sound, grants an advancement, starts the slidehit
 * animation, runs a data-pack function and sets WhiteJumpCountHandler. The speed number is only
 * read here; Slidemovementrue4Procedure decreases it.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;

import javax.annotation.Nullable;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class Slidemovementrue3Procedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// Uses the player's own level and position. The event is passed along but never read
			// below.
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Entry point for callers without an event; it behaves the same as the tick path.
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// A missing capability falls back to a new PlayerVariables, so that object's default flag
		// decides. Every later read in this method uses the same kind of fallback.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown) {
			if (entity.m_20096_()) {
				entity.m_20124_(Pose.SPIN_ATTACK);
				{
					// The 0.8 factor keeps 80% of the current x motion in xdelta2. Each value is
					// synced on its own, so x and z each call syncPlayerVariables.
					double _setval = entity.m_20184_().m_7096_() * 0.8;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.xdelta2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = entity.m_20184_().m_7094_() * 0.8;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.zdelta2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// Re-reads the values just stored, so without the capability the fallback's
				// defaults are used instead of the 0.8 products. Example: x motion 0.5, look x 1.0
				// and speed number 2.0 give 0.5*0.8 + 1.0*2.0/5 = 0.8. Vertical motion is kept as
				// it is.
				entity.m_20256_(new Vec3((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).xdelta2 + entity.m_20154_().f_82479_ * entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") / 5,
						entity.m_20184_().m_7098_(),
						(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).zdelta2 + entity.m_20154_().f_82481_ * entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") / 5));
			}
			// Sliding over a liquid block without being submerged in it
			if ((world.m_8055_(BlockPos.m_274561_(x, y - 0.3, z))).m_60734_() instanceof LiquidBlock) {
				// The whole liquid-surface effect is skipped once the player is submerged more
				// than 0.1 in the fluid at their block.
				if (!((new Object() {
					public double getSubmergedHeight(Entity _e) {
						// Scans every registered fluid type for the one present at the entity's
						// block position and returns the entity's height in it. Returns 0 when
						// none matches.
						for (var fluidType : ForgeRegistries.FLUID_TYPES.get().getValues()) {
							if (_e.m_9236_().m_6425_(_e.m_20183_()).getFluidType() == fluidType) {
								return _e.getFluidTypeHeight(fluidType);
							}
						}
						return 0;
					}
				}.getSubmergedHeight(entity)) > 0.1)) {
					{
						if (world instanceof Level _level) {
							// With a null source player the server call is not limited to one
							// listener, while the client call plays the sound locally at the given
							// position.
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.wool.step")), SoundSource.PLAYERS, 0.1f, 1);
							} else {
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.wool.step")), SoundSource.PLAYERS,
										0.1f, 1, false);
							}
						}
					}
					if (entity instanceof ServerPlayer _player) {
						// Awards each criterion of dornetec:likeapebbleonwater that is still
						// missing, and does nothing once the advancement is done.
						Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"));
						AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
						if (!_ap.m_8193_()) {
							for (String criteria : _ap.m_8219_())
								_player.m_8960_().m_135988_(_adv, criteria);
						}
					}
					{
						double _setval = entity.m_20184_().m_7096_() * 0.8;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.xdelta2 = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					{
						double _setval = entity.m_20184_().m_7094_() * 0.8;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.zdelta2 = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					// Same look-direction push as the ground case, but divided by 4 instead of 5,
					// and the vertical motion is forced to 0.3 on every tick. Example: 0.4 stored
					// x plus look x 1.0 times speed 2.0 over 4 gives 0.9.
					entity.m_20256_(new Vec3((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).xdelta2
									+ entity.m_20154_().f_82479_ * entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") / 4,
							0.3,
							(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).zdelta2
									+ entity.m_20154_().f_82481_ * entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") / 4));
					if (MovementArrowsconfigConfiguration.ENABLESLIDEANIM.get()) {
						// On the client the animation is set directly on the player's
						// dornetec:player_animation layer, and only if that layer exists.
						if (world.m_5776_()) {
							if (entity instanceof AbstractClientPlayer player) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
								{
									if (animation != null)
										animation.setAnimation(new KeyframeAnimationPlayer(
												PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "slidehit"))));
								}
							}
						}
						// On the server the slidehit message, which carries the entity id, goes to
						// each connection that passes both connection checks.
						if (!world.m_5776_() && (entity instanceof Player) && world instanceof ServerLevel) {
							List<Connection> _conns = ((ServerLevel) world).m_7654_().m_129919_().m_184193_();
							synchronized (_conns) {
								for (Connection _conn : _conns)
									if (!_conn.m_129537_() && _conn.m_129536_())
										MovementArrowsMod.PACKET_HANDLER
												.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
																Component.m_237113_("slidehit"), entity.m_19879_(), true),
														_conn, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
						// Set on whichever side runs this tick, and only when the slide animation
						// config is enabled.
						entity.getPersistentData().m_128379_("movementarrowslidehit", true);
					}
					{
						// Runs the dornetec:bucke_magic_circle function at the player's position
						// with permission level 4, on the server only. A function that does not
						// exist is silently skipped.
						if (world instanceof ServerLevel _level && _level.m_7654_() != null)
							_level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:bucke_magic_circle")).ifPresent(customFunction -> _level.m_7654_().m_129890_()
									.m_136112_(customFunction,
											new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
													_level.m_7654_(), null)));
					}
					{
						// Set again on every tick that the liquid-surface slide applies.
						boolean _setval = true;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.WhiteJumpCountHandler = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		}
	}
}
