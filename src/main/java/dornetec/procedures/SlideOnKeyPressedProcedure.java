/*
 * Toggles a slide state each time the slide key procedure runs, but only while SlideCooldown is
 * below 1, the entity sits in less than 0.1 of fluid, two further entity checks fail and sliding
 * is enabled in config. The SlidingHeldDown capability flag is flipped and synced, and persistent
 * data tags steer the slide elsewhere. When the flag was already set, a cancel animation is also
 * played on a client player or broadcast in a message to connections.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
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
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

public class SlideOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// An entity without the capability falls back to a fresh PlayerVariables, so its default
		// values decide the cooldown and flag checks.
		if (entity == null)
			return;
		// The anonymous object scans every registered fluid type for the one matching the fluid
		// the level reports for the entity, and returns the entity's height in that fluid, or 0 if
		// none matches; 0.05 lets the slide through, 0.5 blocks it.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlideCooldown < 1 && new Object() {
			public double getSubmergedHeight(Entity _entity) {
				for (FluidType type : ForgeRegistries.FLUID_TYPES.get().getValues()) {
					if (_entity.m_9236_().m_6425_(_entity.m_20183_()).getFluidType() != type)
						continue;
					return _entity.getFluidTypeHeight(type);
				}
				return 0;
			}
		}.getSubmergedHeight(entity) < 0.1 && !(entity instanceof LivingEntity _livEnt31 && _livEnt31.m_21255_()) && !entity.m_20159_()
				&& (MovementArrowsconfigConfiguration.ENABLESLIDE.get() == true)) {
			if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown) {
				boolean _setval = false;
				// ifPresent makes this a no-op without the capability; syncing straight after the
				// write keeps the other side's copy of the flag current.
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.SlidingHeldDown = _setval;
					capability.syncPlayerVariables(entity);
				});
				if (world.m_5776_()) {
					if ((entity) instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animation =
								(ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
										.get(new ResourceLocation("dornetec", "player_animation"));
						// A null layer means nothing is registered under that id for this player,
						// so no animation is changed.
						if (animation != null) {
							{
								animation.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
							}
						}
					}
				}
				if (!world.m_5776_() && entity instanceof Player) {
					if ((world instanceof ServerLevel _level)) {
						// Holding the list's monitor while iterating keeps code that locks the
						// same list from changing it mid-loop.
						synchronized (_level.m_7654_().m_129919_().m_184193_()) {
							for (Connection _connection : _level.m_7654_().m_129919_().m_184193_()) {
								if (_connection.m_129537_() || !_connection.m_129536_())
									continue;
								MovementArrowsMod.PACKET_HANDLER.sendTo(
										new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_(("animationcancel")), entity.m_19879_(), true),
										_connection, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
				}
				entity.getPersistentData().m_128379_("movementarrowslidetag", true);
				// The stored stop speed is raised to at least the configured start speed: stored
				// 0.2 with config 0.5 becomes 0.5, while stored 0.8 is kept.
				if (entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") < MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get()) {
					entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get());
				}
				entity.getPersistentData().m_128379_("SlideFovChangeMOVEMENTARROWS", false);
			} else {
				// This branch arms the slide, clearing the hit and jump tags so a new slide starts
				// from a fresh state.
				boolean _setval = true;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.SlidingHeldDown = _setval;
					capability.syncPlayerVariables(entity);
				});
				entity.getPersistentData().m_128379_("movementarrowslidetag", false);
				entity.getPersistentData().m_128379_("movementarrowslidehit", false);
				if (entity.getPersistentData().m_128459_("movementarrowsnbtspeedwhentostopnumber") < MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get()) {
					entity.getPersistentData().m_128347_("movementarrowsnbtspeedwhentostopnumber", MovementArrowsconfigConfiguration.STARTSLIDINGSPEEDVARIABLE.get());
				}
				entity.getPersistentData().m_128379_("movementarrowslidejump", false);
			}
		}
	}
}
