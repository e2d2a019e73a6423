/*
 * Runs one parry for the entity at the given position. The Parrypresscooldown value picks between
 * a normal parry and a red parry, and a red parry first costs air power. The method then scans
 * every entity in a box around the position, nearest first. Shulker bullets, falling blocks, cod,
 * salmon and primed TNT get pushed along the parrier's m_20154_ vector, with particles and
 * advancements. Projectiles still in flight are marked, relaunched or tuned by config, and may
 * change owner and grant air power. All player state lives in capability fields that are synced
 * after each write, and delayed steps go through MovementArrowsMod.queueServerWork.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Comparator;
import java.util.List;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsvfxConfiguration;
import dornetec.init.MovementArrowsModParticleTypes;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds no fields of its own. Every value that outlives a call is kept in the player capability or
 * in the persistent data of the parried entity.
 */
public class Projectileparryv2Procedure {
	/**
	 * x, y and z are the search centre and the sound position, and entity is the parrier. The work
	 * inside the loop runs once per matching entity. If several things are caught at once, the
	 * animation, sound, flash and advancement steps repeat for each one.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Returns before any capability is read, so a null entity changes nothing.
		if (entity == null)
			return;
		// True only when this call took the normal-parry path. Later steps read it to decide
		// whether to clear the red-parry GUI flag and which air-power reward to add.
		boolean localparrynormal = false;
		// A cooldown of exactly -1 means a normal parry, which sets the cooldown to the configured
		// PARRYCOOLDOWN. Any other value means a red parry. When the capability is absent, orElse
		// returns a fresh PlayerVariables, so the test reads that object's default value.
		if (((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown == -1)) {
			{
				// The config value is cast to Double, so a config entry of any other type would
				// throw here.
				double _setval = (Double) MovementArrowsconfigConfiguration.PARRYCOOLDOWN.get();
				// Only writes when the capability is present. The sync call pushes the new
				// cooldown out right away.
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Parrypresscooldown = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			localparrynormal = true;
		} else {
			{
				// A red parry costs air power up front. For example, JumpCountX 10 with
				// REDPARRYREMOVALAIRPOWER 3 gives 7. No lower bound is applied, so the result can
				// drop below zero.
				double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - (Double) MovementArrowsconfigConfiguration.REDPARRYREMOVALAIRPOWER
						.get());
				entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.JumpCountX = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Stays false, so the red-parry-only cleanup further down will run for this call.
			localparrynormal = false;
		}
		// One centre serves both the search box and the distance sort.
		Vec3 _center = new Vec3(x, y, z);
		// The filter accepts every entity, including the parrier itself. Sorting ascending by
		// m_20238_ against the centre puts the closest entity first. The box is _center expanded
		// by 3 through m_82400_.
		List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(3), e -> true).stream().sorted(Comparator.comparingDouble(_ent -> _ent.m_20238_(_center))).toList();
		// A ShulkerBullet is also a Projectile, so it can pass through both the special-entity
		// block and the projectile block below in the same iteration.
		for (Entity entityiterator : _entfound) {
			// Only these five types get the push treatment. Entities of any other type skip this
			// whole block.
			if (((entityiterator instanceof ShulkerBullet) || (entityiterator instanceof FallingBlockEntity) || (entityiterator instanceof Cod) || (entityiterator instanceof Salmon) || (entityiterator instanceof PrimedTnt))) {
				// the animation depends on which hands hold a parrying item
				if ((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof AxeItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof ShieldItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof SwordItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof ShovelItem))
						&& (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof AxeItem)
								|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof ShieldItem)
								|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof SwordItem)
								|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof ShovelItem))) {
					// On the side where world.m_5776_() is true, the animation is set directly on
					// the player's "player_animation" layer.
					if (world.m_5776_()) {
						// Only an AbstractClientPlayer has that layer, so other parriers get no
						// local animation.
						if (entity instanceof AbstractClientPlayer _player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
							// The layer can be missing if it was never registered for this player,
							// so a null result is skipped.
							if (animation != null)
								animation.setAnimation(
										new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishashovelhit2hands"))));
						}
					}
					// On the other side, the animation is broadcast to clients as a message that
					// carries its name and the parrier's id.
					if (!world.m_5776_()) {
						// Only a Player parrier in a ServerLevel triggers the broadcast.
						if (entity instanceof Player && world instanceof ServerLevel _level) {
							List<Connection> _cl;
							// The connection list is copied while holding its own lock. Sending
							// then iterates a snapshot, so the list can change during the loop
							// without breaking it.
							synchronized (_level.m_7654_().m_129919_().m_184193_()) {
								_cl = List.copyOf(_level.m_7654_().m_129919_().m_184193_());
							}
							for (var _cr : _cl) {
								// Connections are skipped when m_129537_ is true or m_129536_ is
								// false, and only the rest receive the message.
								if (_cr.m_129537_() || !_cr.m_129536_())
									continue;
								MovementArrowsMod.PACKET_HANDLER.sendTo(
										new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
												Component.m_237113_("patsishashovelhit2hands"),
												entity.m_19879_(), true),
										_cr, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
					// Two parry items mean both hands swing, main hand first.
					if (entity instanceof LivingEntity)
						((LivingEntity) entity).m_21011_(InteractionHand.MAIN_HAND, true);
					if (entity instanceof LivingEntity)
						((LivingEntity) entity).m_21011_(InteractionHand.OFF_HAND, true);
				} else if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof AxeItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof ShieldItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof SwordItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof ShovelItem)) {
					// This branch runs when only the off hand holds an axe, shield, sword or
					// shovel, because the first branch already took the case of both hands.
					if (world.m_5776_()) {
						if (entity instanceof AbstractClientPlayer _player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null)
								animation.setAnimation(
										new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishashovelhit2onehand"))));
						}
					}
					if (!world.m_5776_()) {
						if (entity instanceof Player && world instanceof ServerLevel _level) {
							List<Connection> _cl;
							synchronized (_level.m_7654_().m_129919_().m_184193_()) {
								_cl = List.copyOf(_level.m_7654_().m_129919_().m_184193_());
							}
							for (var _cr : _cl) {
								if (_cr.m_129537_() || !_cr.m_129536_())
									continue;
								MovementArrowsMod.PACKET_HANDLER.sendTo(
										new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
												Component.m_237113_("patsishashovelhit2onehand"),
												entity.m_19879_(), true),
										_cr, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
					// Only the off hand holds the parry item, so only it swings.
					if (entity instanceof LivingEntity)
						((LivingEntity) entity).m_21011_(InteractionHand.OFF_HAND, true);
				} else if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof AxeItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof ShieldItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof SwordItem)
						|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof ShovelItem)) {
					// This branch runs when the main hand holds one of the four parry item types
					// and the off hand does not.
					if (world.m_5776_()) {
						if (entity instanceof AbstractClientPlayer _player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null)
								animation.setAnimation(
										new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishashovelhitonehand"))));
						}
					}
					if (!world.m_5776_()) {
						if (entity instanceof Player && world instanceof ServerLevel _level) {
							List<Connection> _cl;
							synchronized (_level.m_7654_().m_129919_().m_184193_()) {
								_cl = List.copyOf(_level.m_7654_().m_129919_().m_184193_());
							}
							for (var _cr : _cl) {
								if (_cr.m_129537_() || !_cr.m_129536_())
									continue;
								MovementArrowsMod.PACKET_HANDLER.sendTo(
										new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
												Component.m_237113_("patsishashovelhitonehand"),
												entity.m_19879_(), true),
										_cr, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
					// Only the main hand holds the parry item, so only it swings.
					if (entity instanceof LivingEntity)
						((LivingEntity) entity).m_21011_(InteractionHand.MAIN_HAND, true);
				} else {
					// Neither hand holds a parry item, so the "animationcancel" animation is sent
					// instead.
					if (world.m_5776_()) {
						if (entity instanceof AbstractClientPlayer _player) {
							ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
							if (animation != null)
								animation.setAnimation(
										new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
						}
					}
					if (!world.m_5776_()) {
						if (entity instanceof Player && world instanceof ServerLevel _level) {
							List<Connection> _cl;
							synchronized (_level.m_7654_().m_129919_().m_184193_()) {
								_cl = List.copyOf(_level.m_7654_().m_129919_().m_184193_());
							}
							for (var _cr : _cl) {
								if (_cr.m_129537_() || !_cr.m_129536_())
									continue;
								MovementArrowsMod.PACKET_HANDLER.sendTo(
										new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
												Component.m_237113_("animationcancel"),
												entity.m_19879_(), true),
										_cr, NetworkDirection.PLAY_TO_CLIENT);
							}
						}
					}
					// Checks whether the off hand is empty by comparing its item with the item of
					// the empty stack. An empty off hand swings the main hand. An off hand holding
					// something else, such as a torch, swings the off hand.
					if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() == ItemStack.f_41583_.m_41720_()) {
						if (entity instanceof LivingEntity)
							((LivingEntity) entity).m_21011_(InteractionHand.MAIN_HAND, true);
					} else {
						if (entity instanceof LivingEntity)
							((LivingEntity) entity).m_21011_(InteractionHand.OFF_HAND, true);
					}
				}
				// The sound event is looked up by id on each call. Both branches use volume 0.5
				// and pitch 1, and a non-Level accessor plays nothing.
				if (world instanceof Level) {
					if (!world.m_5776_()) {
						((Level) world).m_5594_(null, BlockPos.m_274561_(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, 0.5f, 1);
					} else {
						((Level) world).m_7785_(x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, 0.5f, 1, false);
					}
				}
				{
					// PARRYFLASH is switched on for each caught entity and switched off by the
					// task queued below.
					boolean _setval = true;
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.PARRYFLASH = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// Three ticks later the flash is cleared. When several entities are caught, each
				// one queues its own reset, and the earliest reset clears the flag.
				MovementArrowsMod.queueServerWork(3, () -> {
					{
						boolean _setval = false;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.PARRYFLASH = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				});
				// Keeps the parrier from acting on itself when it sits inside its own search box.
				if (!(entityiterator == entity)) {
					// Cod, salmon and shulker bullets share the strongest push.
					if (((entityiterator instanceof Cod) || (entityiterator instanceof Salmon) || (entityiterator instanceof ShulkerBullet))) {
						// Adds six times the entity.m_20154_() components to the current motion.
						// For example, motion (0.1, 0, 0) and vector (0, 0, 1) give (0.1, 0, 6.0).
						entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + (entity.m_20154_().f_82479_ * 6)), (entityiterator.m_20184_().m_7098_() + (entity.m_20154_().f_82480_ * 6)),
								(entityiterator.m_20184_().m_7094_() + (entity.m_20154_().f_82481_ * 6))));
						// Spawns one particle with zero spread at the pushed entity's position.
						if (world instanceof ServerLevel _level)
							_level.m_8767_((SimpleParticleType) (MovementArrowsModParticleTypes.SONICIMPACTPROJECTILEPARRY.get()), entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), 1,
									0, 0, 0, 0);
						{
							// A final copy of the loop entity, so the anonymous class and the
							// queued tasks can use it.
							final Entity _ent = entityiterator;
							new Object() {
								// Each call emits particles and then queues the next call _value
								// ticks later while i + 1 < count. Started with (0, 25, 1), it
								// runs 25 times, one tick apart.
								void timedLoop(int i, int count, int _value) {
									// Trail particles are only emitted on ticks where m_20096_ is
									// false. The loop keeps counting on the other ticks anyway.
									if (!_ent.m_20096_() && world instanceof ServerLevel _level)
										_level.m_8767_(ParticleTypes.f_123809_, _ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_(), 6, (0.1 * 1), (0.1 * 1), (0.1 * 1), 0);
									int tick2 = _value;
									MovementArrowsMod.queueServerWork(tick2, () -> {
										if (count > i + 1)
											timedLoop(i + 1, count, tick2);
									});
								}
							}.timedLoop(0, 25, 1);
						}
						// The outer test lets non-ServerPlayers through, but the inner instanceof
						// then does nothing for them. For a ServerPlayer, every remaining
						// criterion of the cod advancement is awarded, and a finished advancement
						// is left alone.
						if ((entityiterator instanceof Cod) && (!(entity instanceof ServerPlayer _plr) || (!(_plr.m_9236_() instanceof ServerLevel) || !_plr.m_8960_()
								.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzacod"))).m_8193_()))) {
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzacod"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								// The progress is read again here, so a completed advancement
								// never gets criteria re-awarded.
								if (!_ap.m_8193_()) {
									for (String _criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, _criteria);
								}
							}
						}
						// This is the same award pattern, applied to the shulker bullet
						// advancement.
						if ((entityiterator instanceof ShulkerBullet) && (!(entity instanceof ServerPlayer _plr) || (!(_plr.m_9236_() instanceof ServerLevel) || !_plr.m_8960_()
								.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzahomingexplosive"))).m_8193_()))) {
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzahomingexplosive"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								if (!_ap.m_8193_()) {
									for (String _criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, _criteria);
								}
							}
						}
						// This is the same award pattern, applied to the salmon advancement.
						if ((entityiterator instanceof Salmon) && (!(entity instanceof ServerPlayer _plr) || (!(_plr.m_9236_() instanceof ServerLevel) || !_plr.m_8960_()
								.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzasalmon"))).m_8193_()))) {
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzasalmon"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								if (!_ap.m_8193_()) {
									for (String _criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, _criteria);
								}
							}
						}
						// A red parry hides the held-down GUI once something is caught, and a
						// normal parry leaves that flag as it was.
						if (!localparrynormal) {
							{
								boolean _setval = false;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.redparryheldownguishow = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
						{
							// Releases the parry key state after each successful push, for both
							// parry modes.
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.isparryKeyPressed = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					// Falling blocks get a gentler push, and their particle trail is not gated on
					// m_20096_.
					if ((entityiterator instanceof FallingBlockEntity)) {
						if (world instanceof ServerLevel _level)
							_level.m_8767_((SimpleParticleType) (MovementArrowsModParticleTypes.SONICIMPACTPROJECTILEPARRY.get()), entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), 1,
									0, 0, 0, 0);
						{
							// Copies the entity for the same 25-call, one-tick loop as above, with
							// a wider spread of 0.4.
							final Entity _ent = entityiterator;
							new Object() {
								void timedLoop(int i, int count, int _value) {
									if (world instanceof ServerLevel _level)
										_level.m_8767_(ParticleTypes.f_123809_, _ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_(), 6, (0.4 * 1), (0.4 * 1), (0.4 * 1), 0);
									int tick2 = _value;
									MovementArrowsMod.queueServerWork(tick2, () -> {
										if (count > i + 1)
											timedLoop(i + 1, count, tick2);
									});
								}
							}.timedLoop(0, 25, 1);
						}
						// Adds 1.1 times each m_20154_ component. For example, vector (0, 0.5,
						// 0.8) raises motion by (0, 0.55, 0.88).
						entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + (entity.m_20154_().f_82479_ * 1.1)), (entityiterator.m_20184_().m_7098_() + (entity.m_20154_().f_82480_ * 1.1)),
								(entityiterator.m_20184_().m_7094_() + (entity.m_20154_().f_82481_ * 1.1))));
						if (!localparrynormal) {
							{
								boolean _setval = false;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.redparryheldownguishow = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
						{
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.isparryKeyPressed = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					// Primed TNT is pushed less sideways than upward: 0.5 on x and z but 1.1 on y.
					if ((((entityiterator instanceof PrimedTnt)))) {
						// For example, vector (0.6, -0.8, 0) adds (0.3, -0.88, 0) to the motion.
						entityiterator.m_20256_(new Vec3((entityiterator.m_20184_().m_7096_() + (entity.m_20154_().f_82479_ * 0.5)), (entityiterator.m_20184_().m_7098_() + (entity.m_20154_().f_82480_ * 1.1)),
								(entityiterator.m_20184_().m_7094_() + (entity.m_20154_().f_82481_ * 0.5))));
						// A one-off burst of 50 particles with spread 0.5 marks the hit before the
						// 25-tick trail starts.
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123809_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), 50, (0.5 * 1), (0.5 * 1), (0.5 * 1), 0);
						{
							final Entity _ent = entityiterator;
							new Object() {
								void timedLoop(int i, int count, int _value) {
									if (world instanceof ServerLevel _level)
										_level.m_8767_(ParticleTypes.f_123809_, _ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_(), 6, (0.4 * 1), (0.4 * 1), (0.4 * 1), 0);
									int tick2 = _value;
									MovementArrowsMod.queueServerWork(tick2, () -> {
										if (count > i + 1)
											timedLoop(i + 1, count, tick2);
									});
								}
							}.timedLoop(0, 25, 1);
						}
						// Grants the explosive advancement with the same pattern used for cod and
						// salmon.
						if ((!(entity instanceof ServerPlayer _plr) || (!(_plr.m_9236_() instanceof ServerLevel) || !_plr.m_8960_()
								.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzaexplosive"))).m_8193_()))) {
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzaexplosive"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								if (!_ap.m_8193_()) {
									for (String _criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, _criteria);
								}
							}
						}
						// Same red-parry GUI cleanup as in the other special-entity branches.
						if (!localparrynormal) {
							{
								boolean _setval = false;
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.redparryheldownguishow = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
						{
							// Same key-state reset as in the other special-entity branches.
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.isparryKeyPressed = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
				}
			}
			// Any Projectile type qualifies here, including ones that were also pushed in the
			// special-entity block.
			if ((entityiterator instanceof Projectile)) {
				// only projectiles still in flight can be parried
				CompoundTag _compoundTag_ar = new CompoundTag();
				// The projectile's saved data is written into a fresh tag so its inGround and
				// inBlockState keys can be read.
				entityiterator.m_20223_(_compoundTag_ar);
				// Counts as stuck when inGround is present and true, or when inBlockState exists
				// at all. A tag with neither key counts as flying.
				boolean _flag = (_compoundTag_ar.m_128441_("inGround") && _compoundTag_ar.m_128471_("inGround")) || (_compoundTag_ar.m_128441_("inBlockState"));
				if ((!_flag)) {
					// Same four-way hand choice and animation names as in the special-entity
					// block.
					if ((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof AxeItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof ShieldItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof SwordItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof ShovelItem))
							&& (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof AxeItem)
									|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof ShieldItem)
									|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof SwordItem)
									|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof ShovelItem))) {
						// The local animation is applied where world.m_5776_() is true, as in the
						// first block.
						if (world.m_5776_()) {
							if (entity instanceof AbstractClientPlayer _player) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null)
									animation.setAnimation(
											new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishashovelhit2hands"))));
							}
						}
						// Broadcasts the two-hand animation using the same connection snapshot
						// pattern.
						if (!world.m_5776_()) {
							if (entity instanceof Player && world instanceof ServerLevel _level) {
								List<Connection> _cl;
								synchronized (_level.m_7654_().m_129919_().m_184193_()) {
									_cl = List.copyOf(_level.m_7654_().m_129919_().m_184193_());
								}
								for (var _cr : _cl) {
									if (_cr.m_129537_() || !_cr.m_129536_())
										continue;
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
													Component.m_237113_("patsishashovelhit2hands"),
													entity.m_19879_(), true),
											_cr, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
						// Swings the main hand and then the off hand for the two-hand case.
						if (entity instanceof LivingEntity)
							((LivingEntity) entity).m_21011_(InteractionHand.MAIN_HAND, true);
						if (entity instanceof LivingEntity)
							((LivingEntity) entity).m_21011_(InteractionHand.OFF_HAND, true);
					} else if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof AxeItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof ShieldItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof SwordItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() instanceof ShovelItem)) {
						// Off-hand-only case.
						if (world.m_5776_()) {
							if (entity instanceof AbstractClientPlayer _player) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null)
									animation.setAnimation(
											new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishashovelhit2onehand"))));
							}
						}
						// Broadcasts the one-hand off-hand animation.
						if (!world.m_5776_()) {
							if (entity instanceof Player && world instanceof ServerLevel _level) {
								List<Connection> _cl;
								synchronized (_level.m_7654_().m_129919_().m_184193_()) {
									_cl = List.copyOf(_level.m_7654_().m_129919_().m_184193_());
								}
								for (var _cr : _cl) {
									if (_cr.m_129537_() || !_cr.m_129536_())
										continue;
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
													Component.m_237113_("patsishashovelhit2onehand"),
													entity.m_19879_(), true),
											_cr, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
						// Only the off hand swings.
						if (entity instanceof LivingEntity)
							((LivingEntity) entity).m_21011_(InteractionHand.OFF_HAND, true);
					} else if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof AxeItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof ShieldItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof SwordItem)
							|| ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() instanceof ShovelItem)) {
						// Main-hand-only case.
						if (world.m_5776_()) {
							if (entity instanceof AbstractClientPlayer _player) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null)
									animation.setAnimation(
											new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishashovelhitonehand"))));
							}
						}
						// Broadcasts the main-hand animation.
						if (!world.m_5776_()) {
							if (entity instanceof Player && world instanceof ServerLevel _level) {
								List<Connection> _cl;
								synchronized (_level.m_7654_().m_129919_().m_184193_()) {
									_cl = List.copyOf(_level.m_7654_().m_129919_().m_184193_());
								}
								for (var _cr : _cl) {
									if (_cr.m_129537_() || !_cr.m_129536_())
										continue;
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
													Component.m_237113_("patsishashovelhitonehand"),
													entity.m_19879_(), true),
											_cr, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
						// Only the main hand swings.
						if (entity instanceof LivingEntity)
							((LivingEntity) entity).m_21011_(InteractionHand.MAIN_HAND, true);
					} else {
						// Neither hand holds a parry item, so the cancel animation is sent
						// instead.
						if (world.m_5776_()) {
							if (entity instanceof AbstractClientPlayer _player) {
								ModifierLayer<IAnimation> animation = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(_player).get(new ResourceLocation("dornetec", "player_animation"));
								if (animation != null)
									animation.setAnimation(
											new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "animationcancel"))));
							}
						}
						// Broadcasts the cancel animation to clients.
						if (!world.m_5776_()) {
							if (entity instanceof Player && world instanceof ServerLevel _level) {
								List<Connection> _cl;
								synchronized (_level.m_7654_().m_129919_().m_184193_()) {
									_cl = List.copyOf(_level.m_7654_().m_129919_().m_184193_());
								}
								for (var _cr : _cl) {
									if (_cr.m_129537_() || !_cr.m_129536_())
										continue;
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(
													Component.m_237113_("animationcancel"),
													entity.m_19879_(), true),
											_cr, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
						// An empty off hand swings the main hand, otherwise the off hand swings.
						if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() == ItemStack.f_41583_.m_41720_()) {
							if (entity instanceof LivingEntity)
								((LivingEntity) entity).m_21011_(InteractionHand.MAIN_HAND, true);
						} else {
							if (entity instanceof LivingEntity)
								((LivingEntity) entity).m_21011_(InteractionHand.OFF_HAND, true);
						}
					}
					// Writes a persistent flag on the projectile marking it as parried.
					entityiterator.getPersistentData().m_128379_("movementarrowsthisprojectilehasbeenparried", true);
					// The owner is read before it can be replaced further down. That keeps the
					// later self-shot check comparing against the original shooter.
					Entity _shootfrom = ((Projectile) entityiterator).m_19749_();
					// Unlike the first block, this one plays the sound through m_5594_ on both
					// sides.
					if (world instanceof Level) {
						((Level) world).m_5594_(null, BlockPos.m_274561_(x, y, z), (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysound")), SoundSource.PLAYERS, 0.5f,
								1);
					}
					// Arms the explode flag that the particle loop below reads. With the setting
					// off, the flag is never set here, so the loop emits no burst.
					if (((boolean) MovementarrowsvfxConfiguration.ENABLEPROJECTILEPARRYHITPARTICLE.get())) {
						entityiterator.getPersistentData().m_128379_("movementarrowsporjectileparryeffectexplode1", true);
					}
					{
						// The loop runs AMOUNTOFTICKSPROJECTILEPARRYVFXPARTICLES times, one tick
						// apart. A configured value of 0 or 1 still runs the first call, because
						// count only guards the rescheduling.
						final Entity _ent = entityiterator;
						new Object() {
							void timedLoop(int i, int count, int _value) {
								// A burst fires on a tick where f_19812_ is true while the flag is
								// armed.
								if ((_ent.f_19812_)
										&& (entityiterator.getPersistentData().m_128471_("movementarrowsporjectileparryeffectexplode1"))) {
									// One tick later the flag is re-armed if f_19812_ has turned
									// false. A later stretch where f_19812_ is true can then fire
									// another burst.
									MovementArrowsMod.queueServerWork(1, () -> {
										if (!(_ent.f_19812_)) {
											entityiterator.getPersistentData().m_128379_("movementarrowsporjectileparryeffectexplode1", true);
										}
									});
									// The burst amount and speed come from the VFX config. The
									// offsets are multiplied by 0, so all particles start at the
									// projectile's position.
									if (world instanceof ServerLevel _level)
										_level.m_8767_(ParticleTypes.f_123808_, _ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_(),
												(int) (double) ((double) MovementarrowsvfxConfiguration.PROJECTILEPARRYHITPARTICLESEXPLODEAMOUNT.get()), (0.1 * 0), (0.1 * 0), (0.1 * 0),
												(double) (double) MovementarrowsvfxConfiguration.PROJECTILEPARRYHITPARTICLESPREAD.get());
									// Disarms the flag right after the burst so it fires only once
									// per armed stretch.
									entityiterator.getPersistentData().m_128379_("movementarrowsporjectileparryeffectexplode1", false);
								}
								if (!(_ent.f_19812_)) {
									// The empty branch skips the trail for an AbstractArrow whose
									// m_36792_ is true, and for any entity that fails m_6084_ or
									// reports m_20096_.
									if ((entityiterator instanceof AbstractArrow _acrw0 && (_acrw0).m_36792_()) || (!(_ent.m_6084_() && !_ent.m_20096_()))) {
									} else {
										CompoundTag _compoundTag_ar = new CompoundTag();
										entityiterator.m_20223_(_compoundTag_ar);
										// Both keys are required here, unlike the check at the top
										// of this block. For example, inGround true without
										// inBlockState still draws the trail.
										boolean _flag = (_compoundTag_ar.m_128441_("inGround") && _compoundTag_ar.m_128471_("inGround")) && (_compoundTag_ar.m_128441_("inBlockState"));
										if ((!_flag) && (world instanceof ServerLevel _level))
											_level.m_8767_(ParticleTypes.f_123809_, _ent.m_20185_(), _ent.m_20186_(), _ent.m_20189_(), 3, (0.1 * 1), (0.1 * 1), (0.1 * 1), 0);
									}
								}
								int tick2 = _value;
								MovementArrowsMod.queueServerWork(tick2, () -> {
									if (count > i + 1)
										timedLoop(i + 1, count, tick2);
								});
							}
						}.timedLoop(0, (int) (double) ((double) MovementarrowsvfxConfiguration.AMOUNTOFTICKSPROJECTILEPARRYVFXPARTICLES.get()), 1);
					}
					// The physics and arrow changes are applied only where world.m_5776_() is
					// false.
					if (!world.m_5776_()) {
						if (((boolean) MovementArrowsconfigConfiguration.REMOVEGRAVITYPROJECTILEPARRY.get())) {
							// Sets m_20242_ to true. The delayed task queued below sets it back to
							// false after PROJECTILEPARRYEFFECTDURATION ticks.
							entityiterator.m_20242_(true);
						}
						if (((boolean) MovementArrowsconfigConfiguration.REMOVEFRICTIONPROJECTILEPARRY.get())) {
							// Applies only to a projectile that is also a LivingEntity.
							if (entityiterator instanceof LivingEntity _entity)
								_entity.m_147244_(true);
						}
						if (((boolean) MovementArrowsconfigConfiguration.PROJECTILEPARRYCHANGEKNOCKBACKOFARROWS.get())) {
							// The sum is truncated to int. For example, knockback 1 plus 1.5 gives
							// 2.
							if ((entityiterator instanceof AbstractArrow _entToChange))
								_entToChange.m_36735_((int) ((entityiterator instanceof AbstractArrow _acrw0 ? _acrw0.m_150123_() : 0)
										+ (double) MovementArrowsconfigConfiguration.PROJECTILEPARRYARROWKNOCKBACKADD.get()));
						}
						if (((boolean) MovementArrowsconfigConfiguration.PROJECTILEPARRYMAKEARROWSCRITICAL.get())) {
							if ((entityiterator instanceof AbstractArrow _entToChange))
								_entToChange.m_36762_(true);
						}
						if (((boolean) MovementArrowsconfigConfiguration.PROJECTILEPARRYCHANGEPIERCINGLEVEL.get())) {
							// The sum is cast to int and then to byte, so a total above 127 wraps
							// to a negative value. For example, 0 plus 3 gives 3.
							if ((entityiterator instanceof AbstractArrow _entToChange))
								_entToChange.m_36767_((byte) (int) ((entityiterator instanceof AbstractArrow _acrw0 ? _acrw0.m_36796_() : 0)
										+ (double) MovementArrowsconfigConfiguration.AMOUNTOFPIERCINGTOADDTOARROWS.get()));
						}
					}
					// Type 1 relaunches the projectile immediately. Type 2 uses the two-step
					// relaunch below, and any other value leaves its course as it was.
					if (((double) MovementArrowsconfigConfiguration.PROJECTILPARRYTYPE.get() == 1)) {
						if (!world.m_5776_()) {
							if ((entityiterator instanceof Projectile _tgt)) {
								// The yaw and pitch are read at parry time and converted from
								// degrees.
								double yaw = Math.toRadians(entity.m_146908_());
								double pitch = Math.toRadians(entity.m_146909_());
								// The direction is (-sin yaw·cos pitch, -sin pitch, cos yaw·cos
								// pitch). Yaw 90° and pitch 0 give (-1, 0, 0). Power is the
								// current motion length times PROJECTILEPARRYSHOOTPOWERMULTI, for
								// example 1.5 × 2 = 3.0, and the last argument is 0.
								_tgt.m_6686_((double) (Math.sin(yaw) * Math.cos(pitch)) * -1, (double) Math.sin(pitch) * -1, Math.cos(yaw) * Math.cos(pitch),
										(float) ((entityiterator instanceof Projectile _projEnt ? _projEnt.m_20184_().m_82553_() : 0) * (double) MovementArrowsconfigConfiguration.PROJECTILEPARRYSHOOTPOWERMULTI.get()),
										0);
							}
						}
						// One impact particle marks the instant relaunch.
						if (((boolean) MovementarrowsvfxConfiguration.PROJECTILEBOOSTPARRYIMPACTPARTICLE.get())) {
							if (world instanceof ServerLevel _level)
								_level.m_8767_((SimpleParticleType) (MovementArrowsModParticleTypes.SONICIMPACTPROJECTILEPARRY.get()), entityiterator.m_20185_(), entityiterator.m_20186_(),
										entityiterator.m_20189_(), 1, 0, 0, 0, 0);
						}
					} else {
						// The power is stored before the zero-power call, which is why the delayed
						// relaunch reads it from persistent data.
						if (((double) MovementArrowsconfigConfiguration.PROJECTILPARRYTYPE.get() == 2)) {
							// stop the projectile now and relaunch it one tick later with the stored power
							entityiterator.getPersistentData()
									.m_128347_("movementarrowsoldshootpower",
											(entityiterator instanceof Projectile _projEnt ? _projEnt.m_20184_().m_82553_() : 0)
													* (double) MovementArrowsconfigConfiguration.PROJECTILEPARRYSHOOTPOWERMULTI.get());
							if ((entityiterator instanceof Projectile _tgt)) {
								double yaw = Math.toRadians(entity.m_146908_());
								double pitch = Math.toRadians(entity.m_146909_());
								// The power argument of 0 is the stop half of the two-step
								// relaunch.
								_tgt.m_6686_((double) (Math.sin(yaw) * Math.cos(pitch)) * -1, (double) Math.sin(pitch) * -1, Math.cos(yaw) * Math.cos(pitch), 0, 0);
							}
							// After one tick the yaw and pitch are read again, so turning during
							// that tick changes the aim. This step also adds the configured
							// inaccuracy, unlike type 1.
							MovementArrowsMod.queueServerWork(1, () -> {
								if ((entityiterator instanceof Projectile _tgt)) {
									double yaw = Math.toRadians(entity.m_146908_());
									double pitch = Math.toRadians(entity.m_146909_());
									_tgt.m_6686_((double) Math.sin(yaw) * -1 * Math.cos(pitch), (double) Math.sin(pitch) * -1, Math.cos(yaw) * Math.cos(pitch),
											(float) entityiterator.getPersistentData().m_128459_("movementarrowsoldshootpower"),
											(float) (double) MovementArrowsconfigConfiguration.PROJECTILEPARRYINACCURACY.get());
								}
								// The impact particle is delayed along with the relaunch.
								if (((boolean) MovementarrowsvfxConfiguration.PROJECTILEBOOSTPARRYIMPACTPARTICLE.get())) {
									if (world instanceof ServerLevel _level)
										_level.m_8767_((SimpleParticleType) (MovementArrowsModParticleTypes.SONICIMPACTPROJECTILEPARRY.get()), entityiterator.m_20185_(),
												entityiterator.m_20186_(), entityiterator.m_20189_(), 1, 0, 0, 0, 0);
								}
							});
						}
					}
					// After PROJECTILEPARRYEFFECTDURATION ticks, both settings are reset to false
					// whether or not the config options changed them.
					MovementArrowsMod.queueServerWork((int) (double) ((double) MovementArrowsconfigConfiguration.PROJECTILEPARRYEFFECTDURATION.get()), () -> {
						if ((entityiterator instanceof LivingEntity _entity))
							_entity.m_147244_(false);
						entityiterator.m_20242_(false);
					});
					// Parrying a firework rocket grants its own advancement.
					if ((entityiterator instanceof FireworkRocketEntity) && (!(entity instanceof ServerPlayer _plr) || (!(_plr.m_9236_() instanceof ServerLevel) || !_plr.m_8960_()
							.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzaflyngexplosive"))).m_8193_()))) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:parryzaflyngexplosive"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String _criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, _criteria);
							}
						}
					}
					{
						// Raises the parry flash for a parried projectile.
						boolean _setval = true;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.PARRYFLASH = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					// Clears the flash three ticks later, as in the special-entity block.
					MovementArrowsMod.queueServerWork(3, () -> {
						{
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.PARRYFLASH = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					});
					// A red parry hides the held-down GUI after hitting a projectile.
					if (!localparrynormal) {
						{
							boolean _setval = false;
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.redparryheldownguishow = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
					{
						// Clears the key state after each parried projectile.
						boolean _setval = false;
						entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.isparryKeyPressed = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					// A projectile shot by the parrier itself only earns the boost advancement and
					// particle. It keeps its owner, its pickup rule and the player's air power.
					if ((_shootfrom == entity)) {
						if ((!(entity instanceof ServerPlayer _plr) || (!(_plr.m_9236_() instanceof ServerLevel) || !_plr.m_8960_()
								.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraboost"))).m_8193_()))) {
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:ultraboost"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								if (!_ap.m_8193_()) {
									for (String _criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, _criteria);
								}
							}
						}
						// Shows the boost text particle when the VFX option is enabled.
						if (((boolean) MovementarrowsvfxConfiguration.PROJECTILEBOOSTEXTPARTICLE.get())) {
							if (world instanceof ServerLevel _level)
								_level.m_8767_((SimpleParticleType) (MovementArrowsModParticleTypes.PROJECTILE_BOOST_PARTICLE.get()), entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(),
										1, 0.2, 0.2, 0.2, 0.1);
						}
					} else {
						// A deflected enemy arrow can no longer be picked up.
						if ((entityiterator instanceof AbstractArrow _entToChange))
							_entToChange.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
						// The owner switch happens after _shootfrom was captured, so it does not
						// affect this call's self-shot test.
						if (((boolean) MovementArrowsconfigConfiguration.SHOULDPARRYSETOWNER.get())) {
							if ((entityiterator instanceof Projectile _entToChange))
								_entToChange.m_5602_(entity);
						}
						// Shows the parry text particle when the VFX option is enabled.
						if (((boolean) MovementarrowsvfxConfiguration.PROJECTILEPARRYTEXTPARTICLE.get())) {
							if (world instanceof ServerLevel _level)
								_level.m_8767_((SimpleParticleType) (MovementArrowsModParticleTypes.PROJECTILE_PARRYPARTICLE.get()), entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(),
										1, 0.2, 0.2, 0.2, 0.1);
						}
						// A normal parry adds NORMALPARRYAIRPOWERGAIN, and a red parry adds
						// REDPARRYSUCCESSAIRPOWER on top of the cost it already paid.
						if (localparrynormal) {
							{
								double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX
										+ (double) MovementArrowsconfigConfiguration.NORMALPARRYAIRPOWERGAIN.get());
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountX = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// Steps down by 1 at most 20 times while above 20. For example, 18 + 5
							// = 23 ends at 20, 45 ends at 25, and 20.5 drops to 19.5.
							for (int index0 = 0; index0 < 20; index0++) {
								if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 20) {
									{
										double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 1);
										entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
											capability.JumpCountX = _setval;
											capability.syncPlayerVariables(entity);
										});
									}
								}
							}
						} else {
							{
								// For example, a red parry that cost 3 and gains 5 nets +2 before
								// the cap.
								double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX
										+ (double) MovementArrowsconfigConfiguration.REDPARRYSUCCESSAIRPOWER.get());
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.JumpCountX = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							// Uses the same capped step-down as the normal branch.
							for (int index1 = 0; index1 < 20; index1++) {
								if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX > 20) {
									{
										double _setval = ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX - 1);
										entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
											capability.JumpCountX = _setval;
											capability.syncPlayerVariables(entity);
										});
									}
								}
							}
						}
						// Grants the advancement for deflecting someone else's projectile.
						if ((!(entity instanceof ServerPlayer _plr) || (!(_plr.m_9236_() instanceof ServerLevel) || !_plr.m_8960_()
								.m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:yoursnotmine"))).m_8193_()))) {
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dornetec:yoursnotmine"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								if (!_ap.m_8193_()) {
									for (String _criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, _criteria);
								}
							}
						}
					}
				}
			}
		}
	}
}
