/*
 * Performs the uppercut move for an entity, but only when the move isn't already active, the
 * feature is enabled and the cooldown has dropped below 1.5. With enough JumpCountX it spends 0.5
 * of it, sets flags in the player-variables capability, and plays a sound, an animation and two
 * datapack functions. After a configured delay it applies the upward-movement effect to every
 * entity within 2.25 blocks, and 8 units later it applies hit effects to all of them except the
 * caster. Without enough JumpCountX it shows a message, particles and a fizzle sound, and sets a
 * short cooldown of 50. All state is written to the shared capability and synced after each write;
 * the Uppercut load checks in this package compare UppercutCoolDown against fixed thresholds.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsanimationsConfiguration;
import dornetec.init.MovementArrowsModMobEffects;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

public class UpperCutOnA1Procedure {

	/**
	 * x, y, z is the centre for the sounds, the particles and the entity search, and entity is the
	 * caster whose capability is read and written; a null entity does nothing.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double Blocks_L = 0;
		double Particles = 0;
		// Each read falls back to a fresh PlayerVariables when the capability is absent. If any of
		// the four guards fails, the call ends silently, so the failure feedback further down only
		// covers low JumpCountX.
		if (!((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UpperCutActive)
				&& (Boolean) MovementArrowsconfigConfiguration.ENABLEUPPERCUT.get() && !entity.m_20159_()
				&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).UppercutCoolDown < 1.5)) {
			// This needs more than 0.4 JumpCountX, and the 0.5 charge below is taken from it, so
			// 1.2 becomes 0.7.
			if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 0.4) {
				{
					// UpperCutActive blocks re-entry through the guard above until the delayed
					// per-entity task clears it.
					boolean _setval = true;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.UpperCutActive = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX
							- 0.5;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.JumpCountX = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					// Uppercutting is only set for a short window, because the task queued further
					// down clears it after a delay of 10.
					boolean _setval = true;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Uppercutting = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// The server branch broadcasts the sound through the level with no excluded
				// player; the client branch plays it locally with no distance delay.
				if (world instanceof Level _level) {
					if (!_level.m_5776_()) {
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:uppercutsound")), SoundSource.NEUTRAL, 1, 1);
					} else {
						_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:uppercutsound")), SoundSource.NEUTRAL, 1, 1, false);
					}
				}
				if ((Boolean) MovementarrowsanimationsConfiguration.ENABLEUPPERCUTANIM.get()) {
					// On the client, the local player's layer only takes the animation when
					// nothing is playing on it, so a running animation isn't cut off.
					if (world.m_5776_()) {
						if (entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animationLayer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("dornetec", "player_animation"));
							if (animationLayer != null && !animationLayer.isActive())
								animationLayer.setAnimation(new KeyframeAnimationPlayer(
										PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "uppercutanim"))));
						}
					}
					// The server relays the animation name and the entity id; in-memory
					// connections are skipped, and only open ones receive the message.
					if (!world.m_5776_() && (entity instanceof Player)) {
						if (world instanceof ServerLevel _level) {
							// Send the animation to every connected client
							List<Connection> connections = _level.m_7654_().m_129919_().m_184193_();
							// Holds the list's lock while iterating, so the list can't be changed
							// by another thread mid-loop.
							synchronized (connections) {
								for (Connection activeConnection : connections) {
									if (!activeConnection.m_129537_() && activeConnection.m_129536_())
										MovementArrowsMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("uppercutanim"), entity.m_19879_(), false),
												activeConnection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
				if (world instanceof ServerLevel _level) {
					if (_level.m_7654_() != null) {
						// Runs a datapack function at the caster's position raised by 0.2, using a
						// null command source at permission level 4; if the function isn't loaded,
						// nothing happens.
						Optional<CommandFunction> p0 = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:bi_guppercutcircle"));
						if (p0.isPresent())
							_level.m_7654_().m_129890_().m_136112_(p0.get(),
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_()), Vec2.f_82462_, _level, 4,
											"", Component.m_237113_(""), _level.m_7654_(), null));
					}
				}
				if (world instanceof ServerLevel _level) {
					if (_level.m_7654_() != null) {
						// The second circle function uses the same source, offset and
						// skip-if-missing rule as the one above.
						Optional<CommandFunction> p0 = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:blue_uppercut_magic_circle"));
						if (p0.isPresent())
							_level.m_7654_().m_129890_().m_136112_(p0.get(),
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_()), Vec2.f_82462_, _level, 4,
											"", Component.m_237113_(""), _level.m_7654_(), null));
					}
				}
				// Clears Uppercutting after a delay of 10; the lambda captures the caster, so the
				// write goes to that entity's capability wherever it is by then.
				MovementArrowsMod.queueServerWork(10, () -> {
					boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Uppercutting = _setval;
						capability.syncPlayerVariables(entity);
					});
				});
				Vec3 _center = new Vec3(x, y, z);
				// Collects every entity in a 4.5-wide cube centred on (x, y, z), nearest first,
				// and the caster is included when it is inside.
				List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(2.25), e -> true).stream()
						.sorted(Comparator.comparingDouble(_n -> _n.m_20238_(_center))).toList();
				for (Entity entityiterator : _entfound) {
					// Each found entity gets its own task, delayed by DELAYSOUNDUPMOVEMENT
					// truncated to an int, so 7.9 gives 7.
					MovementArrowsMod.queueServerWork((int) (double) (((Double) MovementArrowsconfigConfiguration.DELAYSOUNDUPMOVEMENT.get()).doubleValue()), () -> {
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), 430, 0.5, 10, 0.5, 0);
						// Applies the upward-movement effect with duration 1, amplifier 1 and no
						// particles, and this also reaches the caster.
						if (entityiterator instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(MovementArrowsModMobEffects.UPPERCUT_U_PMOVEMENT.get(), (int) 1, (int) 1, (false), (false)));
						// The hit effects skip the caster and land 8 units after the upward
						// effect; they last UPPERCUTHITCHANCHETIME truncated to an int.
						if (!(entity == entityiterator)) {
							if (!(entityiterator instanceof ExperienceOrb) || !(entityiterator instanceof ItemEntity)) {
								MovementArrowsMod.queueServerWork(8, () -> {
									if (entityiterator instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
										_entity.m_7292_(new MobEffectInstance(MovementArrowsModMobEffects.UPPERCUTTED.get(),
												(int) (double) (((Double) MovementArrowsconfigConfiguration.UPPERCUTHITCHANCHETIME.get()).doubleValue()), (int) 1, (false), (false)));
									if (entityiterator instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
										_entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_,
												(int) (double) (((Double) MovementArrowsconfigConfiguration.UPPERCUTHITCHANCHETIME.get()).doubleValue()), (int) 1, (false), (false)));
								});
							}
						}
						{
							// These resets run in every per-entity task, and each task writes the
							// same values. The cooldown of 320 must fall below 1.5 before the next
							// uppercut, and the GUI thresholds step down from 320 in steps of 29.
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.UpperCutActive = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						{
							double _setval = 320;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.UppercutCoolDown = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					});
				}
			} else {
				// On the failure path, the player gets an action-bar message on the server, plus a
				// particle burst and a quieter fizzle sound.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You Need Atleast 0.5 AirPower in your stack to perform this action"), (true));
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123755_, x, y, z, 25, 2, 2, 2, 0);
				if (world instanceof Level _level) {
					if (!_level.m_5776_()) {
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.redstone_torch.burnout")), SoundSource.PLAYERS, 0.3f, 1);
					} else {
						_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.redstone_torch.burnout")), SoundSource.PLAYERS, 0.3f, 1, false);
					}
				}
				{
					// A short cooldown of 50 stops repeated attempts; at 50, the checks against
					// 291 down to 59 are true, while the checks against 30 and 1 are false.
					double _setval = 50;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.UppercutCoolDown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
