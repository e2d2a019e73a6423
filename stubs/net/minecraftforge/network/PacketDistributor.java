// Stand-in for Forge's PacketDistributor: where send() delivers. With one client, a player target is that client
// while the player is on the running server.
package net.minecraftforge.network;

import java.util.function.Supplier;

public class PacketDistributor<T> {
	public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);
	public static final PacketDistributor<net.minecraft.server.level.ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
	private final NetworkDirection direction;

	private PacketDistributor(NetworkDirection direction) {
		this.direction = direction;
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(direction, input.get());
	}

	public PacketTarget noArg() {
		return new PacketTarget(direction, null);
	}

	public record PacketTarget(NetworkDirection direction, Object player) {
	}
}
