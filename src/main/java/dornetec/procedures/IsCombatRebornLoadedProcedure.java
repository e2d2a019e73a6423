/*
 * Reports whether a mod with id combat_reborn is loaded, via Forge's ModList.
 */
package dornetec.procedures;

import net.minecraftforge.fml.ModList;

public class IsCombatRebornLoadedProcedure {
	public static boolean execute() {
		if (ModList.get().isLoaded("combat_reborn")) {
			return true;
		}
		return false;
	}
}
