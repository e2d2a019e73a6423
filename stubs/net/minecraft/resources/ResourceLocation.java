// Stand-in for Minecraft's ResourceLocation: holds only the members this mod calls.
package net.minecraft.resources;

public class ResourceLocation {
	private final String ns, path;

	/**
	 * Unlike Minecraft's, this constructor does not reject invalid characters in the namespace or
	 * path.
	 */
	public ResourceLocation(String id) {
		int i = id.indexOf(':');
		ns = i < 0 ? "minecraft" : id.substring(0, i);
		path = id.substring(i + 1);
	}

	public ResourceLocation(String ns, String path) {
		this.ns = ns;
		this.path = path;
	}

	public String m_135827_() {
		return ns;
	}

	public String m_135815_() {
		return path;
	}

	public boolean equals(Object o) {
		return o instanceof ResourceLocation r && r.ns.equals(ns) && r.path.equals(path);
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return ns + ":" + path;
	}
}
