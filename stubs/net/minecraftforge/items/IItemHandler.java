package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

// Stand-in for Forge's IItemHandler: an inventory's slots.
public interface IItemHandler {
	ItemStack getStackInSlot(int slot);
}
