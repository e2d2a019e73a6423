/*
 * Returns true only when no mod with the id "combat_reborn" is loaded.
 */
package dornetec.procedures;

import net.minecraftforge.fml.ModList;

public class CombatrebornloadedFALSEcheckProcedure {
	public static boolean execute() {
		if ((ModList.get().isLoaded("combat_reborn") == true)) {
			return false;
		}
		return true;
	}
}
