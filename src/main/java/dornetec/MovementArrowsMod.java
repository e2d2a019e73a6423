/*
 * Mod entry point that wires up registries, networking and a queue of delayed server tasks. The
 * constructor subscribes this instance to the Forge game bus, attaches four deferred registers to
 * the mod event bus and registers the animation message on PACKET_HANDLER. addNetworkMessage gives
 * each message the next ID from one shared counter, so client and server must make the same calls
 * in the same order for the IDs to match. queueServerWork stores actions with a tick count, and
 * tick counts them down at the end of each server tick and runs them when they are due.
 */
package dornetec;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dornetec.init.MovementArrowsModItems;
import dornetec.init.MovementArrowsModMobEffects;
import dornetec.init.MovementArrowsModParticleTypes;
import dornetec.init.MovementArrowsModSounds;
import dornetec.procedures.SetupAnimationsProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("dornetec")
public class MovementArrowsMod {
	public static final Logger LOGGER = LogManager.getLogger(MovementArrowsMod.class);

	public MovementArrowsMod() {
		// Without this the instance method tick never receives ServerTickEvent, and queued work
		// would never run.
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		// The attributes register attaches itself; these four are attached here.
		MovementArrowsModSounds.REGISTRY.register(bus);
		MovementArrowsModItems.REGISTRY.register(bus);
		MovementArrowsModMobEffects.REGISTRY.register(bus);
		MovementArrowsModParticleTypes.REGISTRY.register(bus);
		// This runs during mod construction, before the common-setup handlers that register the
		// other messages, so the animation message takes ID 0.
		addNetworkMessage(SetupAnimationsProcedure.MovementArrowsModAnimationMessage.class, SetupAnimationsProcedure.MovementArrowsModAnimationMessage::buffer,
				SetupAnimationsProcedure.MovementArrowsModAnimationMessage::new, SetupAnimationsProcedure.MovementArrowsModAnimationMessage::handler);
	}

	// Named dornetec:dornetec, apart from the dornetec:main channel that KeyhandlerProcedure opens.
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("dornetec", "dornetec"), () -> "1", "1"::equals, "1"::equals);
	private static int messageID = 0;

	/**
	 * Uses the current messageID as the discriminator and then increments it. For example, after
	 * this call and three more, IDs 0 to 3 are taken and the next is 4.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	/**
	 * Each entry pairs an action with its remaining ticks, and tick lowers that count in place
	 * through setValue. The concurrent queue lets work be added while tick iterates, without a
	 * ConcurrentModificationException.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	// Each queued action runs at the end of the server tick in which its count reaches 0 (a delay
	// of 0 or less runs at the end of the next one).
	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// ServerTickEvent fires for both START and END, so filtering on END makes each count drop
		// once per tick.
		if (event.phase == TickEvent.Phase.END) {
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			workQueue.forEach(work -> {
				// Example: an action queued with 3 goes to 2, then 1, then 0, and runs at the end
				// of the third tick.
				work.setValue(work.getValue() - 1);
				if (work.getValue() <= 0)
					actions.add(work);
			});
			// Due actions are collected first and run only after the pass. Work queued by a
			// running action is therefore not counted down until the next tick.
			actions.forEach(e -> e.getKey().run());
			// Removal waits until every due action has run. SimpleEntry compares by key and value,
			// so removeAll drops exactly the due entries.
			workQueue.removeAll(actions);
		}
	}
}
