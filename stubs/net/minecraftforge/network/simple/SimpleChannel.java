// Stand-in for Forge's SimpleChannel: each message is encoded to a FriendlyByteBuf, decoded again and handed
// to its handler on the other side of this single process: at once on the client, in the next tick on the
// server. To the server, the sender is the one player.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
	private final Map<Class<?>, Object[]> messages = new HashMap<>();

	public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
		// The index is ignored; messages are keyed by class alone.
		messages.put(type, new Object[] { encoder, decoder, handler });
	}

	@SuppressWarnings("unchecked")
	private <MSG> void deliver(MSG msg, NetworkDirection direction) {
		Object[] m = messages.get(msg.getClass());
		FriendlyByteBuf buf = new FriendlyByteBuf();
		((BiConsumer<MSG, FriendlyByteBuf>) m[0]).accept(msg, buf);
		MSG decoded = ((Function<FriendlyByteBuf, MSG>) m[1]).apply(buf);
		ServerPlayer sender = direction == NetworkDirection.PLAY_TO_SERVER ? ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().get(0) : null;
		NetworkEvent.Context context = new NetworkEvent.Context(sender);
		Runnable handle = () -> ((BiConsumer<MSG, Supplier<NetworkEvent.Context>>) m[2]).accept(decoded, () -> context);
		if (sender != null)
			ServerLifecycleHooks.getCurrentServer().incoming.add(handle);
		else
			handle.run();
	}

	public <MSG> void sendToServer(MSG msg) {
		deliver(msg, NetworkDirection.PLAY_TO_SERVER);
	}

	public <MSG> void sendTo(MSG msg, Connection connection, NetworkDirection direction) {
		// The connection is ignored; only the direction decides delivery.
		deliver(msg, direction);
	}

	public <MSG> void send(PacketDistributor.PacketTarget target, MSG msg) {
		if (target.player() == null || ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().contains(target.player()))
			deliver(msg, target.direction());
	}
}
