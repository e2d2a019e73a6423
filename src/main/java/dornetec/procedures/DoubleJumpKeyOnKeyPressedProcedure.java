/*
 * Handles a press of the double-jump key. It first checks the config, entity state, sliding and
 * fluid depth, then picks one of three jumps: a yellow jump handed to YellowdoublejumpProcedure, a
 * red jump that spends five JumpCountX, or a one-time white water leap. The capability fields
 * JumpCountHandler, WhiteJumpCountHandler and JumpCountX choose the jump. The red jump only passes
 * after the white leap has set WhiteJumpCountHandler to true. With ENABLEWALLJUMP on, the choice
 * runs only when no solid block is around the head and none is just ahead; otherwise it runs
 * without those probes.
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
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public class DoubleJumpKeyOnKeyPressedProcedure {
	/**
	 * The caller passes the entity's position as x, y, z, and sounds, block probes and command
	 * functions all use these values instead of reading the entity's position again. Returns at
	 * once for a null entity.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Needs the config switch on, both entity state checks false and SlidingHeldDown false. If
		// the capability is missing, a fresh PlayerVariables is used, so its default values
		// decide.
		if (((MovementArrowsconfigConfiguration.ENABLEDOUBLEJUMPS.get()) == true && !(entity.m_20096_() == true) && !(entity.m_20159_() == true))
				&& !((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown == true)) {
			// height of the fluid the entity is standing in, 0 when not in any fluid
			if (new Object() {
				// Walks every registered fluid type and returns the height for the one that
				// matches the fluid state at the entity's block position. The 0.1 limit below lets
				// the jump through only in very shallow fluid or none.
				public double getSubmergedHeight(Entity _entity) {
					for (FluidType fluidType : ForgeRegistries.FLUID_TYPES.get().getValues()) {
						if (_entity.m_9236_().m_6425_(_entity.m_20183_()).getFluidType() == fluidType)
							return _entity.getFluidTypeHeight(fluidType);
					}
					// Reached only when no registered type matches, so the height counts as 0 and
					// the jump is allowed.
					return 0;
				}
			}.getSubmergedHeight(entity) <= 0.1) {
				if ((MovementArrowsconfigConfiguration.ENABLEWALLJUMP.get()) == true) {
					// with wall jumps enabled, only double jump when no wall is next to the head and none is directly ahead
					if ((world.m_8055_(BlockPos.m_274561_(x - 0.6, (1.1) + y, z))).m_60815_() == false && (world.m_8055_(BlockPos.m_274561_(x + 0.6, (1.1) + y, z))).m_60815_() == false
							&& (world.m_8055_(BlockPos.m_274561_(x, (1.1) + y, z + 0.6))).m_60815_() == false
							&& (world.m_8055_(BlockPos.m_274561_(x, (1.1) + y, z - 0.6))).m_60815_() == false) {
						// Casts a collider-only ray from the eye position, 0.7 blocks along the
						// view vector, ignoring fluids. A block hit means a wall straight ahead,
						// so no double jump is done.
						if (!(entity.m_9236_()
								.m_45547_(new ClipContext(entity.m_20299_(1), entity.m_20299_(1).m_82549_(entity.m_20252_(1).m_82490_(0.7)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.BLOCK)) {
							// A pending smash, marked by this persistent flag, is cancelled first,
							// even when none of the jumps below goes ahead.
							if (((entity.getPersistentData().m_128471_("movementarrowstrueorfalsecheckisFALLINGsmasg")) == true)) {
								SmashcanceledprocedureProcedure.execute(world, entity);
							}
							// JumpCountHandler false selects the yellow jump, whose effects all
							// live in YellowdoublejumpProcedure.
							if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler == false)) {
								if (((MovementArrowsconfigConfiguration.ENABLEYELLOWDOUBLEJUMP.get()) == true) && !(((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown == true))) {
									YellowdoublejumpProcedure.execute(world, x, y, z, entity);
								}
							} else if (!((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler == true
									&& !(((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler == true)))) {
								// The enclosing test !(h && !h) holds for any h, so this block
								// runs whenever JumpCountHandler is true. The red jump needs
								// JumpCountX above 4, the red config on, and a white leap already
								// used. For example, a count of 7 passes and drops to 2, which
								// then fails here on the next press.
								if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 4)
										&& (MovementArrowsconfigConfiguration.ENABLEREDDOUBLEJUMP.get() == true)
										&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).WhiteJumpCountHandler == true))) {
									// The sound goes through one of two calls chosen by m_5776_,
									// at the passed position with volume 0.1 and pitch 1.0.
									if (world instanceof Level _level) {
										if (!_level.m_5776_()) {
											_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
													(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(("dornetec:doublejumpsound"))), SoundSource.PLAYERS, 0.1f,
													1.0f);
										} else {
											_level.m_7785_(x, y, z,
													(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(("dornetec:doublejumpsound"))), SoundSource.PLAYERS, 0.1f,
													1.0f, false);
										}
									}
									// Keeps the horizontal motion and sets vertical speed to
									// exactly 0.5, so the boost does not depend on how fast the
									// entity was falling.
									entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0.5, entity.m_20184_().m_7094_()));
									// Runs the fire_doublejump_magic_circle function at the jump
									// position with permission level 4. It is skipped without
									// error when the function is not loaded or there is no server.
									if (world instanceof ServerLevel _level && _level.m_7654_() != null) {
										Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:fire_doublejump_magic_circle"));
										if (_fopt.isPresent())
											_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
													new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null));
									}
									// SlideCooldown is set to -1 only when REDJUMPSLIDECOOLDOWN is
									// on. Like every write below, it does nothing if the entity
									// has no capability.
									if ((MovementArrowsconfigConfiguration.REDJUMPSLIDECOOLDOWN.get()) == true) {
										{
											double _setval = -1;
											entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
												capability.SlideCooldown = _setval;
												capability.syncPlayerVariables(entity);
											});
										}
									}
									{
										// Spends five: the count is read before the write. For
										// example, 9 becomes 4, which no longer allows another red
										// jump.
										double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 5;
										entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
											capability.JumpCountX = _setval;
											capability.syncPlayerVariables(entity);
										});
									}
								} else if (!((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).WhiteJumpCountHandler == true)
										&& (MovementArrowsconfigConfiguration.ENABLEWATERLEAP.get() == true)) {
									// White water leap, allowed while WhiteJumpCountHandler is
									// false and ENABLEWATERLEAP is on. The branch ends by setting
									// that flag, which blocks a second leap and unlocks the red
									// jump.
									if (world instanceof Level _level) {
										if (!_level.m_5776_()) {
											_level.m_5594_(null, BlockPos.m_274561_(x, y, z), (net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(("block.wool.step"))),
													SoundSource.NEUTRAL, 0.1f, 1.0f);
										} else {
											_level.m_7785_(x, y, z, (net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(("block.wool.step"))),
													SoundSource.NEUTRAL, 0.1f, 1.0f, false);
										}
									}
									if ((MovementArrowsconfigConfiguration.WHITEJUMPSLIDECOOLDOWN.get()) == true) {
										{
											double _setval = -1;
											entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
												capability.SlideCooldown = _setval;
												capability.syncPlayerVariables(entity);
											});
										}
									}
									// Vertical speed is set to 0.4, lower than the red jump's 0.5,
									// and horizontal motion is kept.
									entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0.4, entity.m_20184_().m_7094_()));
									// True only for a server player in a server level whose
									// likeapebbleonwater advancement is already done; the empty
									// branch then leaves it as it is.
									if ((entity instanceof ServerPlayer _plr25
											? _plr25.m_9236_() instanceof ServerLevel
													? _plr25.m_8960_().m_135996_(_plr25.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"))).m_8193_()
													: false
											: false) == true) {
									} else {
										// Grants the advancement by awarding each criterion still
										// left in its progress.
										if (entity instanceof ServerPlayer _player) {
											Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"));
											AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
											if (!_ap.m_8193_()) {
												for (String criteria : _ap.m_8219_())
													_player.m_8960_().m_135988_(_adv, criteria);
											}
										}
									}
									// Same look-up-and-run pattern as the red jump, using the
									// bucke_magic_circle function.
									if (world instanceof ServerLevel _level && _level.m_7654_() != null) {
										Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:bucke_magic_circle"));
										if (_fopt.isPresent())
											_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
													new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null));
									}
									{
										// Marks the white leap as used. From now on, a press with
										// JumpCountX above 4 takes the red path instead, and this
										// branch stays closed until the flag is cleared elsewhere.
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
				} else {
					// Without wall jumps, the same smash cancel and yellow, red or white choice
					// runs, with no block or ray probes.
					if (((entity.getPersistentData().m_128471_("movementarrowstrueorfalsecheckisFALLINGsmasg")) == true)) {
						SmashcanceledprocedureProcedure.execute(world, entity);
					}
					// This selection is a second copy of the wall-jump branch, so a change to any
					// jump has to be made in both copies.
					if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler == false)) {
						if (((MovementArrowsconfigConfiguration.ENABLEYELLOWDOUBLEJUMP.get()) == true)
								&& !(((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SlidingHeldDown == true))) {
							YellowdoublejumpProcedure.execute(world, x, y, z, entity);
						}
					} else if (!((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler == true
							&& !(((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountHandler == true)))) {
						// Same red-jump test as above: more than 4 JumpCountX, red config on,
						// white leap already used.
						if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 4)
								&& (MovementArrowsconfigConfiguration.ENABLEREDDOUBLEJUMP.get() == true)
								&& ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).WhiteJumpCountHandler == true))) {
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
											(net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(("dornetec:doublejumpsound"))), SoundSource.PLAYERS, 0.1f, 1.0f);
								} else {
									_level.m_7785_(x, y, z, (net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(("dornetec:doublejumpsound"))),
											SoundSource.PLAYERS, 0.1f, 1.0f, false);
								}
							}
							entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0.5, entity.m_20184_().m_7094_()));
							if (world instanceof ServerLevel _level && _level.m_7654_() != null) {
								Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:fire_doublejump_magic_circle"));
								if (_fopt.isPresent())
									_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
											new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null));
							}
							if ((MovementArrowsconfigConfiguration.REDJUMPSLIDECOOLDOWN.get()) == true) {
								{
									double _setval = -1;
									entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.SlideCooldown = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							}
							{
								// Spends five JumpCountX, exactly as in the wall-jump branch.
								double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 5;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountX = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						} else if (!((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).WhiteJumpCountHandler == true)
								&& (MovementArrowsconfigConfiguration.ENABLEWATERLEAP.get() == true)) {
							// White leap copy: wool step sound, optional slide cooldown, 0.4
							// vertical speed, advancement, function, then the flag is set.
							if (world instanceof Level _level) {
								if (!_level.m_5776_()) {
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), (net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(("block.wool.step"))),
											SoundSource.NEUTRAL, 0.1f, 1.0f);
								} else {
									_level.m_7785_(x, y, z, (net.minecraft.sounds.SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(("block.wool.step"))),
											SoundSource.NEUTRAL, 0.1f, 1.0f, false);
								}
							}
							if ((MovementArrowsconfigConfiguration.WHITEJUMPSLIDECOOLDOWN.get()) == true) {
								{
									double _setval = -1;
									entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.SlideCooldown = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							}
							entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0.4, entity.m_20184_().m_7094_()));
							if ((entity instanceof ServerPlayer _plr43
									? _plr43.m_9236_() instanceof ServerLevel
											? _plr43.m_8960_().m_135996_(_plr43.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"))).m_8193_()
											: false
									: false) == true) {
							} else {
								if (entity instanceof ServerPlayer _player) {
									Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:likeapebbleonwater"));
									AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							if (world instanceof ServerLevel _level && _level.m_7654_() != null) {
								Optional<CommandFunction> _fopt = _level.m_7654_().m_129890_().m_136118_(new ResourceLocation("dornetec:bucke_magic_circle"));
								if (_fopt.isPresent())
									_level.m_7654_().m_129890_().m_136112_(_fopt.get(),
											new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null));
							}
							{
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
	}
}
