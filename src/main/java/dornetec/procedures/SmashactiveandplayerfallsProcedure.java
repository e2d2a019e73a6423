/*
 * Reacts to a living entity landing: when a player carrying the smash-activated effect hits the
 * ground, it carries out the smash landing and then cancels the fall event. The handler clears the
 * smash flag in the PlayerVariables capability, plays an explosion sound and removes the effect.
 * It then folds half the air power into JumpCountX, picks a landing animation by the persistent
 * tier value and stages a jump multiplier. Finally it resets per-fall persistent values and counts
 * landings toward an advancement. State lives both in the synced capability and in the entity's
 * persistent data, and the order of reads and resets below matters.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.init.MovementArrowsModMobEffects;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class SmashactiveandplayerfallsProcedure {
	@SubscribeEvent
	public static void onEntityFall(LivingFallEvent event) {
		if (event != null && event.getEntity() != null) {
			// The event is handed on so the private overload can cancel it at the end; the entity
			// supplies the world and coordinate arguments.
			execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity());
		}
	}

	/**
	 * Entry point for other procedures: with no event, every landing step runs except the final
	 * cancel.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// ServerPlayer is itself a Player, so this admits any player, and only while the
		// smash-activated effect is on it; every other fall passes through untouched, damage
		// included.
		if ((entity instanceof ServerPlayer || entity instanceof Player) && entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(MovementArrowsModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get())) {
			{
				// The smash key sets and tests PlayerVariables.playersmashingfallmasg (nothing sets the
				// old persistent flag SMASHONKEYPRESSEDMOVEMENTARROWS), so that is the flag the landing
				// clears; otherwise the next key press would cancel instead of smashing.
				boolean _setval = false;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.playersmashingfallmasg = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			if (world instanceof Level _level) {
				// The level's side picks the sound call; the first passes a null player, so no
				// nearby player is left out of hearing it.
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.explode")), SoundSource.PLAYERS, 1, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.explode")), SoundSource.PLAYERS, 1, 1, false);
				}
			}
			if (entity instanceof LivingEntity _entity)
				_entity.m_21195_(MovementArrowsModMobEffects.SMASHACTIVATEDPOTIONEFFECT.get()); //REMOVE PEFFECT
			{
				// Adds half the accumulated air power, rounded, to JumpCountX, e.g. JumpCountX 2
				// and SmashAirPowerCalculator 6 give 5. The orElse defaults are only read when the
				// capability is missing, and then the ifPresent below writes nothing.
				double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX)
						+ Math.round(((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).SmashAirPowerCalculator) / 2);
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.JumpCountX = _setval;
					capability.syncPlayerVariables(entity); // SYNC MESSAGE IN PROCEDURE
				});
			} //CHANGE AIRJUMP VALUE
			{
				// The power is zeroed only after it was read above; swapping these two blocks
				// would always add nothing to JumpCountX.
				double _setval = 0;
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.SmashAirPowerCalculator = _setval;
					capability.syncPlayerVariables(entity); // SYNC MESSAGE IN PROCEDURE
				});
			} //RESET COUNTER
			// The persistent tier value picks the landing: 4 plays its animation but stages no
			// jump, while 3, 2 and 1 play theirs and, with smash jumps enabled, store the matching
			// tier multiplier and its flag. Any other value does neither.
			if (entity.getPersistentData().m_128459_("movementarrowssmashFALLanimation") == 4) {
				FallAnimation1combatsmashProcedure.execute(world, x, y, z, entity);
			} //ANIMATION MAINTOP
			if (entity.getPersistentData().m_128459_("movementarrowssmashFALLanimation") == 3) {
				FallmaxnodashtieranimationsmashProcedure.execute(world, x, y, z, entity);
				if (MovementArrowsconfigConfiguration.ENABLESMASHJUMP.get()) {
					{
						double _setval = MovementArrowsconfigConfiguration.TIER3SMASHJUMPMULTIPLIER.get();
						entity.getPersistentData().m_128347_("movementarrowsJUMPaftersmashcalc", _setval);
					} //CREATE VARIABLE VALUE
					{
						boolean _setval = true;
						entity.getPersistentData().m_128379_("movementarrowsJUMPaftersmashcalcLOGIC", _setval);
					} //CREATE VARIABLE BOOL IN CALCULATOR
				}
			} //ANIMATION MAINBOTTOM
			if (entity.getPersistentData().m_128459_("movementarrowssmashFALLanimation") == 2) {
				FallAnimation2combatsmashProcedure.execute(world, x, y, z, entity);
				if (MovementArrowsconfigConfiguration.ENABLESMASHJUMP.get()) {
					{
						double _setval = MovementArrowsconfigConfiguration.TIER2SMASHJUMPMULTIPLIER.get();
						entity.getPersistentData().m_128347_("movementarrowsJUMPaftersmashcalc", _setval);
					} //CREATE VARIABLE VALUE
					{
						boolean _setval = true;
						entity.getPersistentData().m_128379_("movementarrowsJUMPaftersmashcalcLOGIC", _setval);
					} //CREATE VARIABLE BOOL IN CALCULATOR
				}
			} //ANIMATION SECONDS
			if (entity.getPersistentData().m_128459_("movementarrowssmashFALLanimation") == 1) {
				Fallanimation3combatsmashProcedure.execute(world, x, y, z, entity);
				if (MovementArrowsconfigConfiguration.ENABLESMASHJUMP.get()) {
					{
						double _setval = MovementArrowsconfigConfiguration.TIER1SMASHJUMPMULTIPLIER.get();
						entity.getPersistentData().m_128347_("movementarrowsJUMPaftersmashcalc", _setval);
					} //CREATE VARIABLE VALUE
					{
						boolean _setval = true;
						entity.getPersistentData().m_128379_("movementarrowsJUMPaftersmashcalcLOGIC", _setval);
					} //CREATE VARIABLE BOOL IN CALCULATOR
				}
			} //ANIMATION THIRD
			// Smashjumpcalc reads the smash jump from PlayerVariables (smashjumonumbercalc and
			// movementarrowsJUMPaftersmashcalcLOGIC), so the persistent values set above are handed
			// over there. The persistent flag is then cleared, so a later landing that sets no jump
			// does not hand the old value over again.
			if (entity.getPersistentData().m_128471_("movementarrowsJUMPaftersmashcalcLOGIC")) {
				entity.getPersistentData().m_128379_("movementarrowsJUMPaftersmashcalcLOGIC", false);
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.smashjumonumbercalc = entity.getPersistentData().m_128459_("movementarrowsJUMPaftersmashcalc");
					capability.movementarrowsJUMPaftersmashcalcLOGIC = true;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				// Resets these two persistent values so the next fall does not start from this
				// one's values.
				double _setval = 0;
				entity.getPersistentData().m_128347_("movementarrowsnbtsmashfallcalc1", _setval);
			}
			{
				boolean _setval = false;
				entity.getPersistentData().m_128379_("movementarrowstrueorfalsecheckisFALLINGsmasg", _setval);
			}
			{
				// Counts smash landings in persistent data; nothing here resets it, so it keeps
				// growing past the threshold.
				double _setval = entity.getPersistentData().m_128459_("smashmovementarrowsnbtadvancement") + 1;
				entity.getPersistentData().m_128347_("smashmovementarrowsnbtadvancement", _setval);
			}
			// From the tenth landing on, a server player is granted every remaining criterion of
			// the smash advancement, unless its progress already reports it complete.
			if (entity.getPersistentData().m_128459_("smashmovementarrowsnbtadvancement") >= 10) {
				if (entity instanceof ServerPlayer _player) {
					Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:smashadvancement"));
					AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
					if (!_ap.m_8193_()) {
						for (String criteria : _ap.m_8219_())
							_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
			// A cancelled LivingFallEvent skips the normal fall handling, so a smash landing deals
			// no fall damage; the result branch is only for events that cannot be cancelled.
			if (event != null && event.isCancelable()) {
				event.setCanceled(true);
			} else if (event != null && event.hasResult()) {
				event.setResult(Event.Result.DENY);
			}
		}
	}
}
