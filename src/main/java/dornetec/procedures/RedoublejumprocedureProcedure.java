/*
 * Applies a red double jump to an entity: it plays the configured sound, optionally spawns a
 * particle and schedules a magic-circle function, takes 5 from JumpCountX, then rewrites the
 * entity's velocity. The boost direction comes from the capability key flags (localdashvaraibleS,
 * LOCALDASHVARIABLEA, localdashvariableD, localdashvariableW), and NewkeyhandlerProcedure is
 * called before those flags are read when m_5776_ is true. Vertical velocity is always replaced by
 * DOUBLEJUMPHEIGHTGAINRED. A horizontal push is added only when SpeedometerspeedbutnoY is at most
 * 25 and a key flag is set.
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class RedoublejumprocedureProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double localyaw = 0;
		// DOUBLEJUMPSFXTYPE 2 plays doublejumpsound and 1 plays legacydoublejumpsound. Any other
		// value plays no sound, but the rest of the jump still runs.
		if ((MovementarrowssfxconfigConfiguration.DOUBLEJUMPSFXTYPE.get()) == 2) {
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					// Volume and pitch are read from config as doubles and narrowed to float for
					// the sound call.
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
							ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:doublejumpsound")), SoundSource.PLAYERS,
							(float) ((double) MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDVOLUME.get()),
							(float) ((double) MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDPITCH.get()));
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:doublejumpsound")),
							SoundSource.PLAYERS, (float) ((double) MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDVOLUME.get()),
							(float) ((double) MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDPITCH.get()), false);
				}
			}
		} else if ((MovementarrowssfxconfigConfiguration.DOUBLEJUMPSFXTYPE.get()) == 1) {
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
							ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:legacydoublejumpsound")), SoundSource.PLAYERS,
							(float) ((double) MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDVOLUME.get()),
							(float) ((double) MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDPITCH.get()));
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:legacydoublejumpsound")),
							SoundSource.PLAYERS, (float) ((double) MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDVOLUME.get()),
							(float) ((double) MovementarrowssfxconfigConfiguration.DOUBLEJUMPSOUNDPITCH.get()), false);
				}
			}
		}
		// This one VFX flag gates both the particle and the delayed magic-circle function.
		if ((MovementarrowsvfxConfiguration.ENABLEREDDOUBLEJUMPSFX.get())) {
			// One particle at the jump point, with zero spread and zero speed; it is only sent
			// when the world is a ServerLevel.
			if (world instanceof ServerLevel _level)
				_level.m_8767_((SimpleParticleType) (MovementArrowsModParticleTypes.REDOUBLEJUMPARTICLE_3D.get()), x, y, z, 1, 0, 0, 0, 0);
			// The lambda captures the jump-time world and coordinates, so the function still fires
			// at the original spot two units of queued work later, even after the entity has
			// moved.
			MovementArrowsMod.queueServerWork(2, () -> {
				if (world instanceof ServerLevel _level1 && _level1.m_7654_() != null) {
					// If no function with this id is loaded, the Optional is empty and nothing
					// runs.
					Optional<CommandFunction> _fopt = _level1.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:fire_doublejump_magic_circle"));
					if (_fopt.isPresent()) {
						// The source stack uses the jump position, permission level 4, an empty
						// name and no entity, so the function's relative coordinates resolve
						// around the jump point.
						_level1.m_7654_().m_129890_().m_136112_(_fopt.get(),
								new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level1, 4, "", Component.m_237113_(""),
										_level1.m_7654_(), null));
					}
				}
			});
		}
		if (!world.m_5776_()) {
			// Each double jump costs 5 from JumpCountX, for example 20 becomes 15. If the
			// capability is absent, a throwaway default is read and ifPresent writes nothing.
			double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 5;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.JumpCountX = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		if (world.m_5776_()) {
			NewkeyhandlerProcedure.execute(world, entity);
		}
		// Pick the boost direction from the held movement keys
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvaraibleS
				&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW) {
			// S without W points behind the view, yaw + 180. A without W turns 90 left and D
			// without W turns 90 right.
			localyaw = (float) (entity.m_146908_() + 180);
		} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).LOCALDASHVARIABLEA
				&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW) {
			localyaw = entity.m_146908_() - 90;
		} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableD
				&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW) {
			localyaw = (float) (entity.m_146908_() + 90);
		} else if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW
				|| !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW
				|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableD
						&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).LOCALDASHVARIABLEA) {
			// This condition contains W or not W, so it always matches when the earlier branches
			// fail. W, no key, or a key combined with W all resolve to the facing yaw.
			localyaw = (float) (entity.m_146908_() + 0);
		}
		// Above a horizontal speed of 25 no push is added, which caps how far repeated double
		// jumps can accelerate the entity.
		if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SpeedometerspeedbutnoY <= 25) {
			if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableW
					|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvariableD
					|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).LOCALDASHVARIABLEA
					|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).localdashvaraibleS) {
				// The push is the multiplier divided by 10, aimed at angle localyaw + 90 in
				// degrees. For example, yaw 0 with W gives 90°: cos is 0 and sin is 1, so a
				// multiplier of 10 adds 1 to Z and nothing to X. Y is replaced, not added.
				entity.m_20256_(new Vec3((entity.m_20184_().m_7096_() + Math.cos((localyaw + 90) * (Math.PI / 180)) * ((MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERRED.get()) / 10)),
						(MovementArrowsconfigConfiguration.DOUBLEJUMPHEIGHTGAINRED.get()),
						(entity.m_20184_().m_7094_() + Math.sin((localyaw + 90) * (Math.PI / 180)) * ((MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERRED.get()) / 10))));
			} else {
				// With no key flag set, horizontal momentum is kept and only the vertical velocity
				// changes.
				entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), (MovementArrowsconfigConfiguration.DOUBLEJUMPHEIGHTGAINRED.get()), entity.m_20184_().m_7094_()));
			}
		} else {
			entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), (MovementArrowsconfigConfiguration.DOUBLEJUMPHEIGHTGAINRED.get()), entity.m_20184_().m_7094_()));
		}
	}
}
