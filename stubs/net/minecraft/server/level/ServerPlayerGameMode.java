// Stand-in for Minecraft's ServerPlayerGameMode: the stand-in player is always in survival.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
	public GameType m_9290_() {
		return GameType.SURVIVAL;
	}
}
