/*
 * Chooses and applies an extra mid-air jump for an entity, picking among a yellow, a red and a
 * white variant from config switches and per-player capability fields. Two near-identical branches
 * exist: with ENABLEWALLJUMP on, a wall test runs first and can end the call with no effect, and
 * without it the same selection runs directly. The capability fields JumpCountHandler, JumpCountX
 * and WhiteJumpCountHandler are read to choose the variant and are written back here, so one
 * call's outcome gates the next. The white jump sets WhiteJumpCountHandler, which the red jump
 * then requires.
 */
package dornetec.procedures;

import java.util.Optional;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Doublejumprocedure2Procedure {
	/**
	 * The x, y and z arguments, not the entity's own position, anchor the block probes, the sounds
	 * and the command source, so callers should pass the entity's coordinates. A null entity ends
	 * the call with no effect.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// The config value is read on every call, so toggling it takes effect on the next jump.
		// Both branches choose the same variants, but the red jump's steps run in a different
		// order in each.
		if ((MovementArrowsconfigConfiguration.ENABLEWALLJUMP).get()) {
			// With wall jumping enabled, a solid block beside the head or in front of the eyes leaves the jump to the wall jump
			if (world.m_8055_(BlockPos.m_274561_(x - 0.6, 1.1 + y, z)).m_60815_() || world.m_8055_(BlockPos.m_274561_(x + 0.6, 1.1 + y, z)).m_60815_()
					|| world.m_8055_(BlockPos.m_274561_(x, 1.1 + y, z + 0.6)).m_60815_() || world.m_8055_(BlockPos.m_274561_(x, 1.1 + y, z - 0.6)).m_60815_()
					|| entity.m_9236_()
							.m_45547_(new ClipContext(entity.m_20299_(1), entity.m_20299_(1).m_82549_(entity.m_20252_(1f).m_82490_(0.7)), ClipContext.Block.COLLIDER,
									ClipContext.Fluid.NONE, entity))
							.m_6662_() == HitResult.Type.BLOCK) {
				// The probes sit 0.6 blocks out on each horizontal axis at y plus 1.1, and the ray
				// runs 0.7 blocks from the eye position. Returning here skips the smash cancel and
				// every counter write, so a press beside a wall changes no state.
				return;
			}
			// When this persistent-data flag is set, the smash is cancelled first, before any jump
			// variant is chosen.
			if (entity.getPersistentData().m_128471_("movementarrowstrueorfalsecheckisFALLINGsmasg")) {
				SmashcanceledprocedureProcedure.execute(world, entity);
			}
			// Each read goes through orElse with a fresh PlayerVariables. An entity without the
			// capability therefore reads a new object's fields, and the ifPresent writes below do
			// nothing for it.
			if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler) {
				// With JumpCountHandler false, only the yellow jump is possible. It also needs its
				// config switch on and SlidingHeldDown false, otherwise this call does nothing
				// more.
				if ((MovementArrowsconfigConfiguration.ENABLEYELLOWDOUBLEJUMP).get()
						&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown) {
					YellowdoublejumpProcedure.execute(world, x, y, z, entity);
				}
			} else if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler
					|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler) {	
				// This point is reached whenever JumpCountHandler is true, because the first
				// branch took the false case. The red jump needs JumpCountX above 4, its config
				// switch on, and a white jump already used. A count of exactly 4 fails the test.
				if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > (double) 4
						&& (MovementArrowsconfigConfiguration.ENABLEREDDOUBLEJUMP).get()
						&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).WhiteJumpCountHandler) {
					// The horizontal components of the current vector are scaled by the red
					// multiplier, and the vertical one is replaced with a fixed 0.5. For example,
					// x of 0.2 with a multiplier of 1.5 becomes 0.3.
					entity.m_20256_(
							new Vec3(entity.m_20184_().m_7096_() * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERRED).get(), 0.5, entity.m_20184_().m_7094_() * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERRED).get()));
					// The function runs only if the server finds it. Its source sits at x, y, z
					// with permission level 4. When the function is absent, the jump still applies
					// without it.
					if (world instanceof ServerLevel _level && _level.m_7654_() != null) {
						Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:fire_doublejump_magic_circle"));
						if (_fopt.isPresent()) {
							_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null));
						}
					}
					// Both sides of the m_5776_ test use the same sound, source, volume 0.1 and
					// pitch 1. Only the call used differs.
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:doublejumpsound")), SoundSource.PLAYERS, (float) 0.1, 1);
						else
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:doublejumpsound")), SoundSource.PLAYERS, (float) 0.1, 1, false);
					}
					// The slide cooldown is set to -1 only when this config switch is on.
					// Otherwise it is left as it was.
					if ((MovementArrowsconfigConfiguration.REDJUMPSLIDECOOLDOWN).get()) {
						{
							// The value is held in a local first, because a lambda may only
							// capture an effectively final variable.
							double _setval = -1;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.SlideCooldown = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					{
						// Each red jump costs 5 from JumpCountX. Since the count was above 4, the
						// stored value ends above -1; for example, 7 becomes 2.
						double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 5;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.JumpCountX = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				} else if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).WhiteJumpCountHandler
						&& (MovementArrowsconfigConfiguration.ENABLEWATERLEAP).get()) {
					// The white jump runs when it has not yet been used and water leaps are
					// enabled. With WhiteJumpCountHandler true and the red test failing, no jump
					// happens at all.
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.wool.step")), SoundSource.NEUTRAL, (float) 0.1, 1);
						else
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.wool.step")), SoundSource.NEUTRAL, (float) 0.1, 1, false);
					}
					// This is the white-jump counterpart of the red cooldown switch and sets the
					// same field to -1.
					if ((MovementArrowsconfigConfiguration.WHITEJUMPSLIDECOOLDOWN).get()) {
						{
							double _setval = -1;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.SlideCooldown = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					// The white jump uses its own multiplier and a lower fixed vertical value of
					// 0.4, compared with 0.5 for red.
					entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERWHITE).get(), 0.4,
							entity.m_20184_().m_7094_() * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERWHITE).get()));
					// The guard passes for any entity that is not a ServerPlayer, but the inner
					// instanceof check then stops it. A ServerPlayer who already has the
					// advancement skips the awarding.
					if (!(entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel
							&& _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"))).m_8193_())) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								// Every criterion that m_8219_ returns is awarded in turn, so the
								// advancement finishes in one call however many criteria remain.
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					// This is the same lookup-and-run pattern as the red jump, with a different
					// function. A missing function is skipped silently.
					if (world instanceof ServerLevel _level && _level.m_7654_() != null) {
						Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:bucke_magic_circle"));
						if (_fopt.isPresent()) {
							_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null));
						}
					}
					{
						// Setting this flag closes the white branch on later calls and satisfies
						// the red jump's third condition.
						boolean _setval = true;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.WhiteJumpCountHandler = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		} else {
			// This branch runs without the wall test, so every call reaches the smash cancel and
			// the jump selection.
			if (entity.getPersistentData().m_128471_("movementarrowstrueorfalsecheckisFALLINGsmasg")) {
				SmashcanceledprocedureProcedure.execute(world, entity);
			}
			if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler) {
				if ((MovementArrowsconfigConfiguration.ENABLEYELLOWDOUBLEJUMP).get()
						&& !(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown) {
					YellowdoublejumpProcedure.execute(world, x, y, z, entity);
				}
			} else if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler
					|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler) {
				// The conditions match the wall-jump branch. Here the sound and the function run
				// before the new vector is applied.
				if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > (double) 4
						&& (MovementArrowsconfigConfiguration.ENABLEREDDOUBLEJUMP).get()
						&& (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).WhiteJumpCountHandler) {
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:doublejumpsound")), SoundSource.PLAYERS, (float) 0.1, 1);
						else
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:doublejumpsound")), SoundSource.PLAYERS, (float) 0.1, 1, false);
					}
					if (world instanceof ServerLevel _level && _level.m_7654_() != null) {
						Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:fire_doublejump_magic_circle"));
						if (_fopt.isPresent()) {
							_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null));
						}
					}
					// The values are the same as in the other branch: the horizontal components
					// are scaled by the red multiplier and the vertical is set to 0.5.
					entity.m_20256_(
							new Vec3(entity.m_20184_().m_7096_() * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERRED).get(), 0.5, entity.m_20184_().m_7094_() * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERRED).get()));
					if ((MovementArrowsconfigConfiguration.REDJUMPSLIDECOOLDOWN).get()) {
						{
							double _setval = -1;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.SlideCooldown = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					{
						// This applies the same cost of 5 from JumpCountX, read through the
						// default-object fallback like the other reads.
						double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 5;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.JumpCountX = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				} else if (!(entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).WhiteJumpCountHandler
						&& (MovementArrowsconfigConfiguration.ENABLEWATERLEAP).get()) {
					// This is the white-jump path again, with the same NEUTRAL sound at volume
					// 0.1.
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.wool.step")), SoundSource.NEUTRAL, (float) 0.1, 1);
						else
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.wool.step")), SoundSource.NEUTRAL, (float) 0.1, 1, false);
					}
					if ((MovementArrowsconfigConfiguration.WHITEJUMPSLIDECOOLDOWN).get()) {
						{
							double _setval = -1;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.SlideCooldown = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					// The white vector is built the same way here, with a fixed vertical value of
					// 0.4.
					entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERWHITE).get(), 0.4,
							entity.m_20184_().m_7094_() * (MovementArrowsconfigConfiguration.XZDOUBLEJUMPSPEEDMULTIPLIERWHITE).get()));
					// The advancement is awarded at most once per player, because of the m_8193_
					// test on its progress.
					if (!(entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel
							&& _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"))).m_8193_())) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
					// The function runs only on a server level that has a server, and only if it
					// exists.
					if (world instanceof ServerLevel _level && _level.m_7654_() != null) {
						Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:bucke_magic_circle"));
						if (_fopt.isPresent()) {
							_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null));
						}
					}
					{
						// This marks the white jump as used, so the next call can only reach the
						// red jump or nothing.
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
