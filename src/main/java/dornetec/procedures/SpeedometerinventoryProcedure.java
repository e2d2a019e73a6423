/*
 * Reports whether any of the first nine item-handler slots holds the SPEEDOMETER item. It returns
 * false for a null entity, or when the entity exposes no item handler, because the lookup then
 * falls back to the default empty ItemStack. An anonymous helper reads each slot through the
 * capability.
 */
package dornetec.procedures;

import java.util.concurrent.atomic.AtomicReference;

import dornetec.init.MovementArrowsModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class SpeedometerinventoryProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// slot is a double kept in step with index0 and cast to int for the lookup.
		double slot = 0;
		boolean found = false;
		slot = 0;
		// Only the hotbar slots are checked
		for (int index0 = 0; index0 < 9; index0++) {
			if (new Object() {
				public ItemStack getItemStack(int sltid, Entity entity) {
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					entity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(sltid).m_41777_()));
					return _retval.get();
				}
			}.getItemStack((int) (slot), entity).m_41720_() == MovementArrowsModItems.SPEEDOMETER.get()) {
				found = true;
				// The loop stops at the first match, so the else branch that resets found only
				// runs before any match.
				break;
			} else {
				found = false;
			}
			slot = slot + 1;
		}
		return found;
	}
}
