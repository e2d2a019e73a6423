// Stand-in for Minecraft's CompoundTag: holds only the members this mod and the stand-in call.
// Values are kept as Java objects; missing or mistyped keys read as 0 / false.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
	private final Map<String, Object> map = new LinkedHashMap<>();

	public void m_128347_(String k, double v) {
		map.put(k, v);
	}

	public void m_128405_(String k, int v) {
		map.put(k, v);
	}

	public void m_128379_(String k, boolean v) {
		map.put(k, (byte) (v ? 1 : 0));
	}

	public void m_128359_(String k, String v) {
		map.put(k, v);
	}

	public Tag m_128365_(String k, Tag v) {
		return (Tag) map.put(k, v);
	}

	public double m_128459_(String k) {
		return map.get(k) instanceof Number n ? n.doubleValue() : 0;
	}

	public int m_128451_(String k) {
		return map.get(k) instanceof Number n ? n.intValue() : 0;
	}

	public boolean m_128471_(String k) {
		return m_128451_(k) != 0;
	}

	public void m_128473_(String k) {
		map.remove(k);
	}

	/**
	 * Prints a Java map, while Minecraft's prints SNBT.
	 */
	public String toString() {
		return map.toString();
	}
}
