/*
 * Returns true only for a non-null entity whose m_20159_ check is false.
 */
package dornetec.procedures;

import net.minecraft.world.entity.Entity;

public class EnableGuiwhennotridingProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (entity.m_20159_())
			return false;
		return true;
	}
}
