// Stand-in for Forge's ServerLifecycleHooks: the running server, set by the MinecraftServer stand-in when it starts.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	public static MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}
}
