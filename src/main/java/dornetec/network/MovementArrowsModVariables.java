/*
 * Keeps per-player movement state as a Forge capability, plus one in-memory set of flags per
 * level. Common setup registers the sync message, and the capability type is registered on its own
 * event. Every Player then gets a fresh PlayerVariables when it is created. The server pushes its
 * copy to the client on login, a non-death clone copies values into the new player, and
 * PlayerVariablesSyncMessage carries the full snapshot. Serialization walks the public fields by
 * reflection, so any new public boolean, double or Direction field is covered.
 */
package dornetec.network;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import dornetec.MovementArrowsMod;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class MovementArrowsModVariables {
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// This runs during common setup, after the constructor has registered the animation
		// message, so it takes a later ID from the shared counter.
		MovementArrowsMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Only players get the provider, so this capability lookup stays empty for any other
			// entity.
			if (event.getObject() instanceof Player) {
				PlayerVariables variables = new PlayerVariables();
				// Every lookup through this provider returns the same PlayerVariables, so all
				// callers on one side share one set of values.
				LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> variables);
				// The provider does not implement INBTSerializable, so Forge does not save these
				// values with the player. They last while the entity exists and through non-death
				// clones.
				event.addCapability(new ResourceLocation("dornetec", "player_variables"), new ICapabilityProvider() {
					@Override
					public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
						return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
					}
				});
			}
		}

		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// The values are not saved, so right after attach the server copy pushed here holds
			// the defaults.
			event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> variables.syncPlayerVariables(event.getEntity()));
		}

		// The values survive a dimension change; a respawn after death starts from the defaults.
		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			event.getOriginal().revive();
			if (!event.isWasDeath()) {
				// If the original has no capability, the defaults are copied instead. Going
				// through writeNBT and readNBT gives the clone its own field values rather than a
				// shared object.
				PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(clone -> clone.readNBT(original.writeNBT()));
			}
		}
	}

	// World-wide values, one set per level, kept while the game runs.
	public static class MapVariables {
		/**
		 * Weak keys let an entry go once its level is no longer referenced elsewhere. Nothing here
		 * writes these values to disk.
		 */
		private static final Map<LevelAccessor, MapVariables> DATA = new WeakHashMap<>();
		public boolean messagewarningissent = false;

		public static MapVariables get(LevelAccessor world) {
			// The first call for a level creates a fresh set with messagewarningissent false, and
			// later calls return that same object.
			return DATA.computeIfAbsent(world, w -> new MapVariables());
		}

		public void syncData(LevelAccessor world) {
			// No client code reads these values, so nothing is sent.
		}
	}

	/**
	 * writeNBT and readNBT reflect over getFields, so every public field must be a boolean, double
	 * or Direction. writeNBT casts anything else to Direction, and readNBT treats any field that
	 * is neither boolean nor double as a Direction.
	 */
	public static class PlayerVariables {
		public double amountofdashesleft = 0;
		public double ANIMATIONHANDLERYAWS = 0;
		public boolean CANSMASHJUMPNOW = false;
		public boolean Crawlstatefromslide = false;
		public double currentplayerspeed = 0;
		public double DashCooldown = 0;
		public double dashfill1 = 0;
		public double dashfill2 = 0;
		public double dashfill3 = 0;
		public double delayedspeedcalc = 0;
		public boolean disableplayermovementinputs = false;
		public boolean FireManager = false;
		public boolean forceswimming = false;
		public boolean isairmovementSheldDown = false;
		public boolean isairmovementWheldDown = false;
		public boolean ishangingtowall = false;
		public boolean isparryKeyPressed = false;
		public boolean JumpCountHandler = false;
		public double JumpCountX = 0;
		public boolean localdashvaraibleS = false;
		public boolean LOCALDASHVARIABLEA = false;
		public boolean localdashvariableD = false;
		public boolean localdashvariableW = false;
		public boolean movementarrowsJUMPaftersmashcalcLOGIC = false;
		public double OldXmovement = 0;
		public double OldZmovement = 0;
		public boolean PARRYFLASH = false;
		public double Parrypresscooldown = -1; // -1 means ready
		public boolean playersmashingfallmasg = false;
		public boolean prohibitslidespedgain = false;
		public boolean redparryheldownguishow = false;
		public boolean shouldapplybodyrot = false;
		public double SlideCooldown = 0;
		public boolean slidefovchangetrueorfalse = false;
		public double slidestopnumber = 0;
		public double slideYAW = 0;
		public boolean SlidingHeldDown = false;
		public double slidingspeed = 0;
		public double SmashAirPowerCalculator = 0;
		public double SmashCooldown = 0;
		public double SmashFallAnimationLevel = 0;
		public double Smashfill = 0;
		public double smashjumonumbercalc = 0;
		public double SpeedometerspeedbutnoY = 0;
		public Direction startwallslidingdirection = Direction.NORTH; // never null: wall sliding turns it
		public double timer_1 = 0;
		public double timer_2 = 0;
		public boolean UpperCutActive = false;
		public double UppercutCoolDown = 0;
		public boolean Uppercutting = false;
		public boolean wallhangheldown = false;
		public boolean wallrunhasbeenwallrunning = false;
		public boolean Wallrunkeyisheldown = false;
		public boolean WhiteJumpCountHandler = false;
		public double xdelta2 = 0;
		public double zdelta2 = 0;

		// Sends the server's values to that player's client; a client-side call does nothing.
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				MovementArrowsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(writeNBT()));
		}

		// Every field is stored under its own name; a Direction by its index.
		public CompoundTag writeNBT() {
			CompoundTag nbt = new CompoundTag();
			try {
				// Field.get boxes the primitives, so the instanceof tests see Boolean and Double.
				// The order of getFields does not matter because each value is keyed by its field
				// name. NORTH, for example, is stored as 2.
				for (Field field : PlayerVariables.class.getFields()) {
					Object value = field.get(this);
					if (value instanceof Boolean b)
						nbt.m_128379_(field.getName(), b);
					else if (value instanceof Double d)
						nbt.m_128347_(field.getName(), d);
					else
						nbt.m_128405_(field.getName(), ((Direction) value).ordinal());
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return nbt;
		}

		public void readNBT(CompoundTag nbt) {
			try {
				// A missing key reads as false, 0.0 or index 0, and index 0 gives
				// Direction.values()[0], which is DOWN. A stored index outside the Direction range
				// throws ArrayIndexOutOfBoundsException.
				for (Field field : PlayerVariables.class.getFields()) {
					String name = field.getName();
					if (field.getType() == boolean.class)
						field.setBoolean(this, nbt.m_128471_(name));
					else if (field.getType() == double.class)
						field.setDouble(this, nbt.m_128459_(name));
					else
						field.set(this, Direction.values()[nbt.m_128451_(name)]);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * The whole snapshot travels as one tag: buffer writes it, and the buffer constructor reads it
	 * back in the same form.
	 */
	public static record PlayerVariablesSyncMessage(CompoundTag data) {
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this(buffer.m_130260_());
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.m_130079_(message.data);
		}

		// Only a client (no sender) takes the values, into its own player.
		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The sender is null when the message arrives on the client. enqueueWork then runs the
			// copy on the main thread, where the local player is read.
			if (context.getSender() == null)
				context.enqueueWork(() -> Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> variables.readNBT(message.data)));
			// The message is marked handled on both sides, so one that reaches the server is
			// accepted and ignored.
			context.setPacketHandled(true);
		}
	}
}
