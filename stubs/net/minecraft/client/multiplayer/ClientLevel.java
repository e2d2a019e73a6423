// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's level. It shares the
// server level's blocks and holds the client twins of entities (same id as on the server).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(Level server) {
		super(true);
		// Shares the server's blocks, while Minecraft's client level keeps its own copy sent by
		// the server.
		blocks = server.blocks;
	}
}
