// Stand-in for Minecraft's MinecraftServer (the integrated server): holds only the members this mod calls,
// plus tick() for the stand-in's game loop. The constructor posts RegisterCommandsEvent on the game bus.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.network.ServerConnectionListener;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
	public int tickCount;
	/** Messages from the client, handled by Minecraft.tick() before the player's new input, as the game's server does. */
	public final java.util.List<Runnable> incoming = new java.util.ArrayList<>();
	private final ServerConnectionListener connection = new ServerConnectionListener();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private final ServerFunctionManager functions = new ServerFunctionManager();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ServerLevel overworld = new ServerLevel(this);

	public MinecraftServer() {
		ServerLifecycleHooks.currentServer = this;
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
	}

	public void tick() {
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		// Only the overworld ticks here, while Minecraft's ticks every dimension.
		overworld.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}

	public ServerLevel m_129783_() {
		return overworld;
	}

	public boolean m_129792_() {
		return true;
	}

	public ServerConnectionListener m_129919_() {
		return connection;
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public Commands m_129892_() {
		return commands;
	}

	public ServerFunctionManager m_129890_() {
		return functions;
	}

	public ServerAdvancementManager m_129889_() {
		return advancements;
	}
}
