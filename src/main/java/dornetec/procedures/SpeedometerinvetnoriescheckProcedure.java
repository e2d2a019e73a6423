/*
 * Reports whether any of the entity's first nine item-handler slots, 0 to 8, holds the speedometer
 * item, stopping at the first match.
 */
package dornetec.procedures;

import java.util.concurrent.atomic.AtomicReference;

import dornetec.init.MovementArrowsModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class SpeedometerinvetnoriescheckProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		double slot = 0;
		boolean found = false;
		slot = 0;
		for (int index0 = 0; index0 < 9; index0++) {
			if ((new Object() {
				public ItemStack getItemStack(int sltid, Entity entity) {
					// An entity with no item-handler capability leaves the default stack f_41583_
					// here, which is then checked against the speedometer like any other stack.
					AtomicReference<ItemStack> _retval = new AtomicReference<>(ItemStack.f_41583_);
					entity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
						_retval.set(capability.getStackInSlot(sltid).m_41777_());
					});
					return _retval.get();
				}
			}.getItemStack((int) (slot), entity)).m_41720_() == MovementArrowsModItems.SPEEDOMETER.get()) {
				found = true;
				break;
			}
			slot = slot + 1;
			// Each miss sets found back to false, so true is returned only by way of the break.
			found = false;
		}
		return found;
	}
}
