/*
 * Returns true when the entity's m_21206_ stack holds the same item as ItemStack.f_41583_,
 * m_21255_ is not true, and m_20159_ is false.
 */
package dornetec.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class DashwhenoffhandisnothingProcedure {

	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// For an entity that is not a LivingEntity, both item checks read f_41583_ and match, so
		// only m_20159_ decides.
		if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_41720_() == ItemStack.f_41583_.m_41720_())
				&& ((entity instanceof LivingEntity _livEnt && _livEnt.m_21255_()) == false && entity.m_20159_() == false)) {
			return true;
		}
		return false;
	}
}
