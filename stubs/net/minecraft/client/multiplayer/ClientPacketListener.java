// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener: the client's view of the
// players on the server (only the game mode).
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
	/**
	 * Built fresh from the server's players on every call, while Minecraft's looks it up in a map
	 * filled by packets.
	 */
	public PlayerInfo m_104949_(UUID id) {
		for (ServerPlayer p : Minecraft.m_91087_().server.m_6846_().m_11314_())
			if (p.m_36316_().getId().equals(id))
				return new PlayerInfo(p.f_8941_.m_9290_());
		return null;
	}
}
