/*
 * Handles a press of the parry key for one entity. If the enable_parry attribute check and the
 * cooldown or JumpCountX gate pass, it marks the press in the player capability and picks a parry
 * animation from the item types of the two held stacks. It then plays a sound and calls
 * Projectileparryv2Procedure.execute. All shared state lives in
 * MovementArrowsModVariables.PlayerVariables; each read falls back to a fresh default instance,
 * and each write goes through ifPresent followed by syncPlayerVariables. Two delayed jobs are
 * queued with MovementArrowsMod.queueServerWork: one ends the window and charges dash, and an
 * optional one repeats a particle marker. Parrypresscooldown is written last, so the gate at the
 * top sees the new value on the next press.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementArrowsconfigConfiguration;
import dornetec.configuration.MovementarrowsvfxConfiguration;
import dornetec.init.MovementArrowsModParticleTypes;
import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only the static entry point; the state it works on is kept in the entity's capability and
 * persistent data, and in the tasks it queues.
 */
public class ParryOnKeyPressedProcedure {
	/**
	 * x, y and z are used only for the sound position and the forwarded Projectileparryv2Procedure
	 * call; the entity supplies the capability, held stacks, animation target and particle
	 * position. A null entity returns at once with no side effects.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Both random picks are kept as doubles and compared with == 1; any other result takes the
		// second animation of its pair.
		double randomnumbaanim = 0;
		double randomnumber2 = 0;
		// Nothing happens unless the value read for the dornetec:enable_parry attribute equals
		// exactly 1, so 0 or any other number turns parrying off for this entity.
		if (((LivingEntity) entity).m_21051_((Attribute) ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_parry"))).m_22115_() == 1) {
			// A press is admitted when Parrypresscooldown has reached -1, or when JumpCountX meets
			// REQUIREDAIRPOWERREDPARRY1, which lets a press through while the cooldown is still
			// running. Without the capability, each read sees a new default PlayerVariables.
			if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).Parrypresscooldown == -1)
					|| (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).JumpCountX >= (double) MovementArrowsconfigConfiguration.REQUIREDAIRPOWERREDPARRY1
							.get())) {
				// Only a press admitted through the JumpCountX path while the cooldown is above -1
				// raises redparryheldownguishow. Example: cooldown 12 with JumpCountX at the
				// threshold sets it; cooldown -1 skips this block even with enough JumpCountX.
				if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()))).Parrypresscooldown > -1)) {
					if ((((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()))).JumpCountX >= (double) MovementArrowsconfigConfiguration.REQUIREDAIRPOWERREDPARRY1.get())) {
						{
							boolean _setval = (true);
							// Writes go through ifPresent, so an entity without the capability
							// stores and syncs nothing.
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.redparryheldownguishow = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
					}
				}
				// Both shovel-named keys are written false at the start of every admitted press,
				// so values left by an earlier press do not carry into this one.
				entity.getPersistentData().m_128379_("movementarrowsprojectileparryanimShovel1", false);
				entity.getPersistentData().m_128379_("movementarrowsprojectileparryanimShovel2", false);
				{
					boolean _setval = (true);
					// isparryKeyPressed stays true through the window; the delayed window task and
					// the particle loop below both read it.
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.isparryKeyPressed = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// pick a parry animation from the held items; the server broadcasts it to every connected client
				if (!((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)).m_41720_() instanceof ShieldItem)
						|| ((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_41720_() instanceof ShieldItem) || (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_))
								.m_41720_() instanceof ShovelItem)
								|| (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)).m_41720_() instanceof ShovelItem) || (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_))
										.m_41720_() instanceof AxeItem)
								|| (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_41720_() instanceof SwordItem) || (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_))
										.m_41720_() instanceof SwordItem)
								|| (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)).m_41720_() instanceof AxeItem)))) {
					// Reached when neither held stack is a shield, shovel, axe or sword; the
					// random pick chooses between patsis and patsis2.
					randomnumber2 = Mth.m_216271_(RandomSource.m_216327_(), 1, 2);
					if (randomnumber2 == 1) {
						// Client copy: looks up the player's dornetec:player_animation layer and
						// starts the animation only if that layer exists and is not active, so a
						// press during a running animation does not restart it.
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("dornetec", "player_animation"));
							if (animationContainer != null && !animationContainer.isActive()) {
								animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsis"))));
							}
						}
						// Server copy: sends the same animation name and entity.m_19879_() to each
						// connection that passes both m_ checks, iterating while synchronized on
						// the connection list itself. The name string must match the one used in
						// the client copy above.
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (listOfConnections) {
								for (Connection listOfConnection : listOfConnections) {
									if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsis"), entity.m_19879_(), false),
												listOfConnection, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					} else {
						// Same client and server pair as the first pick, using patsis2.
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("dornetec", "player_animation"));
							if (animationContainer != null && !animationContainer.isActive()) {
								animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsis2"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (listOfConnections) {
								for (Connection listOfConnection : listOfConnections) {
									if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsis2"), entity.m_19879_(), false),
												listOfConnection, NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
				} else if ((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_))
						.m_41720_() instanceof ShieldItem)) {
					// The m_21206_ stack is tested for a shield before the m_21205_ stack, so a
					// shield in both slots gives patsishasshield.
					if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
								.get(new ResourceLocation("dornetec", "player_animation"));
						if (animationContainer != null && !animationContainer.isActive()) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishasshield"))));
						}
					}
					if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
						List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
						synchronized (listOfConnections) {
							for (Connection listOfConnection : listOfConnections) {
								if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsishasshield"), entity.m_19879_(), false), listOfConnection,
											NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				} else if ((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_))
						.m_41720_() instanceof ShieldItem)) {
					// Only reached when the m_21206_ stack is not a shield.
					if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
								.get(new ResourceLocation("dornetec", "player_animation"));
						if (animationContainer != null && !animationContainer.isActive()) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishasshield2"))));
						}
					}
					if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
						List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
						synchronized (listOfConnections) {
							for (Connection listOfConnection : listOfConnections) {
								if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsishasshield2"), entity.m_19879_(), false), listOfConnection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				} else if ((!(((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_))
						.m_41720_() instanceof AxeItem) && !(((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_41720_() instanceof SwordItem))
						|| (!(((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)).m_41720_() instanceof SwordItem) && !(((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_))
								.m_41720_() instanceof AxeItem))) {
					// Reached when no stack is a shield, at least one stack is a shovel, axe or
					// sword, and at least one stack is neither an axe nor a sword. Example: axe in
					// m_21205_ with shovel in m_21206_ gives patsistool or patsistool3; shovel in
					// m_21205_ with sword in m_21206_ gives patsistool2 or patsistool4.
					randomnumbaanim = Mth.m_216271_(RandomSource.m_216327_(), 1, 2);
					if (!(((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_41720_() instanceof AxeItem) && !(((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_))
							.m_41720_() instanceof SwordItem)) {
						// If the m_21206_ stack is not an axe or sword either, no tool animation
						// is chosen here and only the shovel step below applies.
						if ((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)).m_41720_() instanceof AxeItem)
								|| (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)).m_41720_() instanceof SwordItem)) {
							if (randomnumbaanim == 1) {
								// Tool held only in the m_21206_ stack, first pick: patsistool2.
								if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
									ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
											.get(new ResourceLocation("dornetec", "player_animation"));
									if (animationContainer != null && !animationContainer.isActive()) {
										animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsistool2"))));
									}
								}
								if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
									List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
									synchronized (listOfConnections) {
										for (Connection listOfConnection : listOfConnections) {
											if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsistool2"), entity.m_19879_(), false), listOfConnection,
														NetworkDirection.PLAY_TO_CLIENT);
											}
										}
									}
								}
							} else {
								// Tool held only in the m_21206_ stack, other pick: patsistool4.
								if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
									ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
											.get(new ResourceLocation("dornetec", "player_animation"));
									if (animationContainer != null && !animationContainer.isActive()) {
										animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsistool4"))));
									}
								}
								if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
									List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
									synchronized (listOfConnections) {
										for (Connection listOfConnection : listOfConnections) {
											if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
												MovementArrowsMod.PACKET_HANDLER.sendTo(
														new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsistool4"), entity.m_19879_(), false), listOfConnection,
														NetworkDirection.PLAY_TO_CLIENT);
											}
										}
									}
								}
							}
						}
					} else if (randomnumbaanim == 1) {
						// Here the m_21205_ stack is an axe or sword, so by the enclosing
						// condition the m_21206_ stack is neither; a pick of 1 gives patsistool.
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("dornetec", "player_animation"));
							if (animationContainer != null && !animationContainer.isActive()) {
								animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsistool"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (listOfConnections) {
								for (Connection listOfConnection : listOfConnections) {
									if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsistool"), entity.m_19879_(), false), listOfConnection,
												NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					} else {
						// Same case with the other pick: patsistool3.
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("dornetec", "player_animation"));
							if (animationContainer != null && !animationContainer.isActive()) {
								animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsistool3"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (listOfConnections) {
								for (Connection listOfConnection : listOfConnections) {
									if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsistool3"), entity.m_19879_(), false), listOfConnection,
												NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
					// Runs after the tool pick for every press in this branch. A shovel in
					// m_21205_ sends patsishashovel; anything else, including no shovel at all,
					// sends patsishashovel2. Example: axe in m_21205_ and an empty m_21206_ makes
					// the server send patsistool or patsistool3 and then patsishashovel2.
					if ((((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)).m_41720_() instanceof ShovelItem)) {
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("dornetec", "player_animation"));
							if (animationContainer != null && !animationContainer.isActive()) {
								animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishashovel"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (listOfConnections) {
								for (Connection listOfConnection : listOfConnections) {
									if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsishashovel"), entity.m_19879_(), false), listOfConnection,
												NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					} else {
						if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
							ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
									.get(new ResourceLocation("dornetec", "player_animation"));
							if (animationContainer != null && !animationContainer.isActive()) {
								animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsishashovel2"))));
							}
						}
						if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
							List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
							synchronized (listOfConnections) {
								for (Connection listOfConnection : listOfConnections) {
									if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
										MovementArrowsMod.PACKET_HANDLER.sendTo(
												new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsishashovel2"), entity.m_19879_(), false), listOfConnection,
												NetworkDirection.PLAY_TO_CLIENT);
									}
								}
							}
						}
					}
				} else {
					// Both stacks are axes or swords, in any mix, so patsisdoubletool is used with
					// no random pick.
					if (world.m_5776_() && entity instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> animationContainer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player)
								.get(new ResourceLocation("dornetec", "player_animation"));
						if (animationContainer != null && !animationContainer.isActive()) {
							animationContainer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", "patsisdoubletool"))));
						}
					}
					if (!world.m_5776_() && (entity instanceof Player && world instanceof ServerLevel _level)) {
						List<Connection> listOfConnections = _level.m_7654_().m_129919_().m_184193_();
						synchronized (listOfConnections) {
							for (Connection listOfConnection : listOfConnections) {
								if (!listOfConnection.m_129537_() && listOfConnection.m_129536_()) {
									MovementArrowsMod.PACKET_HANDLER.sendTo(
											new SetupAnimationsProcedure.MovementArrowsModAnimationMessage(Component.m_237113_("patsisdoubletool"), entity.m_19879_(), false), listOfConnection, NetworkDirection.PLAY_TO_CLIENT);
								}
							}
						}
					}
				}
				// The branch is chosen by m_5776_: one side calls m_5594_ with null as its first
				// argument, the other calls m_7785_ at the given coordinates. Both use the same
				// sound, NEUTRAL source and 0.7f and 1 values.
				if (world instanceof Level _level) {
					if (!_level.m_5776_()) {
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								(SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysoundidle")), SoundSource.NEUTRAL, 0.7f,
								1);
					} else {
						_level.m_7785_(x, y, z,
								(SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("dornetec:parrysoundidle")), SoundSource.NEUTRAL, 0.7f, 1,
								false);
					}
				}
				// Called on every admitted press, after the animation and sound and before the
				// window task is queued.
				Projectileparryv2Procedure.execute(world, x, y, z, entity);
				// parry window ended without a parry: reset the key state and take dash charge
				MovementArrowsMod.queueServerWork((int) (double) MovementArrowsconfigConfiguration.PARRYWINDOW.get(), () -> {
					// The penalty applies only if isparryKeyPressed is still true when this task
					// runs; anything that clears it during the window skips both resets and the
					// dash charge. The delay is PARRYWINDOW cast to int, so any fraction is
					// dropped.
					if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).isparryKeyPressed) {
						{
							boolean _setval = (false);
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.isparryKeyPressed = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						{
							boolean _setval = (false);
							entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.redparryheldownguishow = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						// DashCooldown is reduced only once it has reached
						// DASHCOOLDOWNCONFIGVARIABLE. Example: DashCooldown 40, threshold 40 and
						// PARRYFAILDASH 15 give 25, while DashCooldown 39 is left unchanged. No
						// floor is applied, so a charge larger than the current value gives a
						// negative result.
						if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown >= (double) MovementArrowsconfigConfiguration.DASHCOOLDOWNCONFIGVARIABLE.get()) {
							{
								double _setval = (entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).DashCooldown
										- (double) MovementArrowsconfigConfiguration.PARRYFAILDASH.get();
								entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.DashCooldown = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					}
				});
				// The particle marker is optional and is switched by the vfx configuration; the
				// window timing above does not depend on it.
				if ((Boolean) MovementarrowsvfxConfiguration.SHOWPARRYDISCLAIMERWHENWINDOW.get()) {
					new Object() {
						// Anonymous object whose method schedules itself, so the loop has no field
						// state: current counts the steps run, total is the step limit and ticks
						// is the delay between steps.
						void timedLoop(int current, int total, int ticks) {
							if ((entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables())).isparryKeyPressed) {
								// Particles are spawned only through a ServerLevel, 3.7 above the
								// entity's m_20186_ value, and only while isparryKeyPressed is
								// true. The loop keeps rescheduling when the flag is false; it
								// just spawns nothing.
								if (world instanceof ServerLevel _level)
									_level.m_8767_((SimpleParticleType) (MovementArrowsModParticleTypes.PARRYPARTICLEREDISCLAIMER.get()), entity.m_20185_(), (entity.m_20186_() + 3.7), entity.m_20189_(), 1, 0, 0, 0, 0);
							}
							final int tick = ticks;
							// Each step is a separate queued task rather than a nested call, and
							// the chain stops once current + 1 reaches total. Example: PARRYWINDOW
							// 10 gives total 5, so steps 0 to 4 run two ticks apart; a total of 0
							// or 1 still runs step 0 once.
							MovementArrowsMod.queueServerWork(tick, () -> {
								if (total > current + 1)
									timedLoop(current + 1, total, tick);
							});
						}
					}.timedLoop(0, (int) ((double) MovementArrowsconfigConfiguration.PARRYWINDOW.get() / 2), 2);
				}
				{
					// Written last on every admitted press. The gate at the top then admits a
					// later press only through the JumpCountX path until Parrypresscooldown is
					// back at -1, unless PARRYCOOLDOWN itself is set to -1.
					double _setval = (double) MovementArrowsconfigConfiguration.PARRYCOOLDOWN.get();
					entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Parrypresscooldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
