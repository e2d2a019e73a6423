package dornetec.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class DashwhenitemisheldProcedure {
	/**
	 * Returns false for null; otherwise true only when not riding, not fall flying, and the
	 * offhand item differs from the empty stack's item.
	 */
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Not riding, not fall flying, and something is held in the offhand
		return !entity.m_20159_() && !(entity instanceof LivingEntity _livEnt0 && _livEnt0.m_21255_())
				&& ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)).m_41720_() != (ItemStack.f_41583_).m_41720_();
	}
}
