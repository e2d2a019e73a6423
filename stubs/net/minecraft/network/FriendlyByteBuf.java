// Stand-in for Minecraft's FriendlyByteBuf: an in-memory queue of the written values, read back in order.
package net.minecraft.network;

import java.util.LinkedList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class FriendlyByteBuf {
	/**
	 * Holds objects, not bytes, so reads must match the order and types of the writes, or they
	 * throw.
	 */
	private final LinkedList<Object> q = new LinkedList<>();

	private FriendlyByteBuf w(Object o) {
		q.add(o);
		return this;
	}

	public FriendlyByteBuf writeInt(int v) {
		return w(v);
	}

	public int readInt() {
		return (Integer) q.remove();
	}

	public FriendlyByteBuf writeBoolean(boolean v) {
		return w(v);
	}

	public boolean readBoolean() {
		return (Boolean) q.remove();
	}

	public FriendlyByteBuf m_130083_(Component v) {
		return w(v);
	}

	public Component m_130238_() {
		return (Component) q.remove();
	}

	public FriendlyByteBuf m_130079_(CompoundTag v) {
		return w(v);
	}

	public CompoundTag m_130260_() {
		return (CompoundTag) q.remove();
	}
}
