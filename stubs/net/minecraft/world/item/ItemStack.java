// Stand-in for Minecraft's ItemStack: holds only the members this mod calls; the empty stack has a null item.
package net.minecraft.world.item;

public class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack(null);
	private final Item item;

	public ItemStack(Item item) {
		this.item = item;
	}

	public Item m_41720_() {
		return item;
	}

	public ItemStack m_41777_() {
		return item == null ? this : new ItemStack(item);
	}

	public String toString() {
		return String.valueOf(item);
	}
}
