// Stand-in for Minecraft's Connection: the single in-process connection between the server and the client.
package net.minecraft.network;

public class Connection {
	/** isMemoryConnection(): false, so the mod's server-to-client sends go out. */
	public boolean m_129537_() {
		return false;
	}

	/** isConnected() */
	public boolean m_129536_() {
		return true;
	}
}
