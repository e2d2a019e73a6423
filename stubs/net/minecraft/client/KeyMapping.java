// Stand-in for Minecraft's net.minecraft.client.KeyMapping: only the members this mod calls,
// plus press(name, down) for the console (a key press reaches every mapping bound to the same key).
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public class KeyMapping {
	public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
	public final int key;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, int key, String category) {
		this.key = key;
		ALL.put(name, this);
	}

	/** Presses or releases the mapping of that name and every mapping on the same key; false if no such name. */
	public static boolean press(String name, boolean down) {
		KeyMapping k = ALL.get(name);
		if (k == null)
			return false;
		for (KeyMapping m : ALL.values()) {
			if (m == k || k.key != GLFW.GLFW_KEY_UNKNOWN && m.key == k.key) {
				if (down)
					m.clickCount++;
				m.m_7249_(down);
			}
		}
		return true;
	}

	public void m_7249_(boolean down) {
		isDown = down;
	}

	public boolean m_90857_() {
		return isDown;
	}

	public boolean m_90859_() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}
}
