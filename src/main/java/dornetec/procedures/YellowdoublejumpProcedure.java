/*
 * Applies a double jump to an entity. It plays a configured sound, shows particles and a delayed
 * function effect, and marks the jump in the entity's synced player variables before setting its
 * motion. The same method runs on either logical side: the sound and the variable write branch on
 * isClientSide, while the motion change runs on whichever side calls it. The direction comes from
 * four boolean flags in the player-variables capability (localdashvariableW, LOCALDASHVARIABLEA,
 * localdashvaraibleS, localdashvariableD). These become a yaw that is fed to cos and sin for the
 * horizontal push.
 */
package dornetec.procedures;

import java.util.Optional;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowssfxconfigConfiguration;
import dornetec.configuration.MovementarrowsvfxConfiguration;
import dornetec.init.MovementArrowsModParticleTypes;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class YellowdoublejumpProcedure {
	/**
	 * x, y and z place the sound, the particles and the function. entity receives the motion and
	 * must be non-null, or the method returns before doing anything.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Every path through the direction branches below assigns this before the motion step
		// reads it.
		double localyaw = 0;
		// DOUBLEJUMPSFXTYPE picks the sound: 2 plays doublejumpsound, 1 plays
		// legacydoublejumpsound, and any other value plays nothing.
		if ((MovementarrowssfxconfigConfiguration.DOUBLEJUMPSFXTYPE.get()) == 2) {
			// The server broadcasts the sound to everyone but the jumper, whose client plays it
			// locally, so the jumper hears it once.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(entity instanceof Player _player ? _player : null, BlockPos.containing(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:doublejumpsound")), SoundSource.PLAYERS,
							(float) (MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDVOLUME.get()), (float) (MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDPITCH.get()));
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:doublejumpsound")), SoundSource.PLAYERS,
							(float) (MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDVOLUME.get()), (float) (MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDPITCH.get()), false);
				}
			}
		} else {
			if ((MovementarrowssfxconfigConfiguration.DOUBLEJUMPSFXTYPE.get()) == 1) {
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(entity instanceof Player _player ? _player : null, BlockPos.containing(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:legacydoublejumpsound")), SoundSource.PLAYERS,
								(float) (MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDVOLUME.get()), (float) (MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDPITCH.get()));
					} else {
						_level.playLocalSound(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:legacydoublejumpsound")), SoundSource.PLAYERS,
								(float) (MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDVOLUME.get()), (float) (MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDPITCH.get()), false);
					}
				}
			}
		}
		// On a ServerLevel one particle is sent to watching clients, and addParticle draws one on
		// the calling level.
		if (MovementarrowsvfxConfiguration.ENABLEYELLOWDOUBLEJUMPVFX.get()) {
			if (world instanceof ServerLevel _level)
				_level.sendParticles((SimpleParticleType) (MovementArrowsModParticleTypes.YELLOWDOUBLEJUMPARTICLE.get()), x, y, z, 1, 0, 0, 0, 0);
			world.addParticle((SimpleParticleType) (MovementArrowsModParticleTypes.YELLOWDOUBLEJUMPARTICLE.get()), x, y, z, 0, 0, 0);
			// After a delay of 3 handed to queueServerWork, this runs the function
			// double_jump_magic_circle at x, y, z with permission level 4. If the function is not
			// loaded, nothing happens.
			MovementArrowsMod.queueServerWork(3, () -> {
				// The queued work acts only on a ServerLevel, because function execution needs the
				// server and its function manager.
				if (world instanceof ServerLevel _level) {
					net.minecraft.server.MinecraftServer _mcserv = _level.getServer();
					if (_mcserv != null) {
						Optional<CommandFunction> _fopt = _mcserv.getFunctions().get(new ResourceLocation("dornetec:double_jump_magic_circle"));
						if (_fopt.isPresent())
							_mcserv.getFunctions().execute(_fopt.get(), new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), null));
					}
				}
			});
		}
		// Only the server sets JumpCountHandler to true and syncs it, so the client copy is
		// updated from the server.
		if (!world.isClientSide()) {
			boolean value = true;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVariables -> {
				playerVariables.JumpCountHandler = value;
				playerVariables.syncPlayerVariables(entity);
			});
		}
		if (world.isClientSide()) {
			// Only the client calls NewkeyhandlerProcedure, after the server-side write above has
			// been skipped there.
			NewkeyhandlerProcedure.execute(world, entity);
		}
		// Each capability read falls back to a fresh PlayerVariables if the entity has none. This
		// branch is taken unless localdaraibleS is set without localdashvariableW; that case turns
		// localyaw round by 180.
		if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvaraibleS
				|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW) {
			// A without W gives yaw minus 90, and D without W gives yaw plus 90. When both A and D
			// are set with no W, A is tested first and wins.
			if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).LOCALDASHVARIABLEA
					&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW) {
				localyaw = entity.getYRot() - 90;
			} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableD
					&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW) {
				localyaw = entity.getYRot() + 90;
			} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW
					|| !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW
							|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableD
									&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).LOCALDASHVARIABLEA) {
				// This test holds for either value of localdashvariableW, so every remaining case,
				// W held included, keeps the entity's own yaw.
				localyaw = (double) entity.getYRot();
			}
		} else {
			localyaw = entity.getYRot() + 180;
		}
		// A horizontal push is added only while SpeedometerspeedbutnoY is at most 25. Above that,
		// the outer else sets only vertical speed.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY <= 25) {
			// With none of the four flags set, only the vertical speed is replaced by
			// DOUBLEJUMPHEIGHTGAIN, and the horizontal motion is kept.
			if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW
					&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableD
					&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).LOCALDASHVARIABLEA
					&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvaraibleS) {
				entity.setDeltaMovement(new Vec3((entity.getDeltaMovement().x()), (MovementArrowsconfigConfiguration.DOUBLEJUMPHEIGHTGAIN.get()), (entity.getDeltaMovement().z())));
			} else {
				// Adds a push of XZDOUBLEJUMPSPEEDMULTIPLIER divided by 10 along localyaw plus 90
				// degrees. Example: yaw 0 with only W gives localyaw 0, so cos 90° is 0 and sin
				// 90° is 1. A multiplier of 10 then raises z speed by 1 and leaves x alone. With
				// only A, localyaw is -90, the angle is 0°, and x rises by 1 instead. Vertical
				// speed is set, not added.
				entity.setDeltaMovement(new Vec3((entity.getDeltaMovement().x() + Math.cos((localyaw + 90) * (Math.PI / 180)) * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIER.get() / 10)),
						(MovementArrowsconfigConfiguration.DOUBLEJUMPHEIGHTGAIN.get()),
						(entity.getDeltaMovement().z() + Math.sin((localyaw + 90) * (Math.PI / 180)) * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIER.get() / 10))));
			}
		} else {
			// Past the speed limit the current horizontal speed is kept and no push is added, so
			// only the jump height applies.
			entity.setDeltaMovement(new Vec3((entity.getDeltaMovement().x()), (MovementArrowsconfigConfiguration.DOUBLEJUMPHEIGHTGAIN.get()), (entity.getDeltaMovement().z())));
		}
	}
}
