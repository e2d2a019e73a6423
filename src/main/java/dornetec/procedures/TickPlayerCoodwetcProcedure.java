/*
 * Each player tick, steps per-player state held in the MovementArrowsModVariables capability:
 * DashCooldown counts down and rests at 0, a JumpCountX of 2.5 goes back to 2, and timer_1 drives
 * a 40-tick toggle of FireManager, which the two DoubleJumpShowFire procedures read. Every write
 * goes through ifPresent and is followed by syncPlayerVariables. It then grants the
 * dornetec:dornetec advancement and, if a mod with id combat_dash is loaded, sends a warning once,
 * recorded in MapVariables.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TickPlayerCoodwetcProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// Only the END phase is handled, so the body runs once per tick even though the event
			// also fires for START.
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	/**
	 * Entry point for callers outside the event bus; the event argument is then null, and the body
	 * never reads it.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		{
			// Reads through orElse, so a missing capability yields a default value while the
			// ifPresent write does nothing. Example: a cooldown of 5 becomes 4.
			double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown - 1);
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(capability -> {
						// No lower bound here; DashCooldown is pulled back from -1 to 0 further
						// down. The parry, uppercut and slide cooldowns are counted down by their
						// own Tick...CooldownProcedure handlers, and the sliding speed by
						// TickPlayerCoodwetc2Procedure, so each steps once per tick.
						capability.DashCooldown = _setval;
						capability.syncPlayerVariables(entity);
					});
		}
		// Only an exact -1 is reset, which keeps an idle cooldown at 0: 0 steps to -1 and comes
		// back to 0 in the same tick.
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown) == -1) {
			{
				double _setval = 0;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(capability -> {
							capability.DashCooldown = _setval;
							capability.syncPlayerVariables(entity);
						});
			}
		}
		// An exact 2.5 is brought back to 2 every tick, and 2 is the value both DoubleJumpShowFire
		// procedures test for.
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX) == 2.5) {
			{
				double _setval = 2;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(capability -> {
							capability.JumpCountX = _setval;
							capability.syncPlayerVariables(entity);
						});
			}
		}
		{
			// timer_1 rises by one per tick, so at 20 ticks per second the 40-tick cycle below
			// lasts two seconds.
			double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new MovementArrowsModVariables.PlayerVariables())).timer_1 + 1);
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(capability -> {
						capability.timer_1 = _setval;
						capability.syncPlayerVariables(entity);
					});
		}
		// Every 40 ticks the timer resets and FireManager flips
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new MovementArrowsModVariables.PlayerVariables())).timer_1) == 40) {
			{
				double _setval = 0;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(capability -> {
							capability.timer_1 = _setval;
							capability.syncPlayerVariables(entity);
						});
			}
			// Toggling FireManager each cycle alternates which one can return true:
			// DoubleJumpShowFire2Procedure (false) or DoubleJumpShowfire1Procedure (true).
			if (!((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new MovementArrowsModVariables.PlayerVariables())).FireManager)) {
				{
					boolean _setval = true;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.ifPresent(capability -> {
								capability.FireManager = _setval;
								capability.syncPlayerVariables(entity);
							});
				}
			} else {
				{
					boolean _setval = false;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.ifPresent(capability -> {
								capability.FireManager = _setval;
								capability.syncPlayerVariables(entity);
							});
				}
			}
		}
		// Only server players whose "dornetec:dornetec" advancement is not yet done
		// get it granted, by awarding every remaining criterion.
		if (!(entity instanceof ServerPlayer _plr
				&& _plr.m_9236_() instanceof ServerLevel
				&& (_plr.m_8960_().m_135996_(
						_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:dornetec")))
						.m_8193_()))) {
			// The outer test is negated, so it also passes for entities that are not server
			// players; this check limits the grant to server players.
			if (entity instanceof ServerPlayer _player) {
				Advancement _adv = _player.f_8924_.m_129889_()
						.m_136041_(new ResourceLocation("dornetec:dornetec"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				// The same progress is tested again, so a completed advancement skips the loop.
				if (!_ap.m_8193_()) {
					for (String criteria : _ap.m_8219_())
						_player.m_8960_().m_135988_(_adv, criteria);
				}
			}
		}
		if (ModList.get().isLoaded("combat_dash")) {
			// The flag is read from MapVariables for the world, not from the player capability.
			if (!(MovementArrowsModVariables.MapVariables.get(world).messagewarningissent)) {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_(
							"COMBATDASH DETECTED! BOTH MOVEMENT ARROWS AND COBMATDASH ADD A COMBATDASH ABILITY, THEY ARE EXACTLY THE SAME AND SHOULD NOT BE USED TOGHETER"),
							false);
				{
					// The flag is set whether or not the message above was sent, so a tick whose
					// entity failed that test still stops later warnings.
					boolean _setval = true;
					MovementArrowsModVariables.MapVariables.get(world).messagewarningissent = _setval;
					MovementArrowsModVariables.MapVariables.get(world).syncData(world);
				}
			}
		}
	}
}
