/*
 * Reports the SHOWDASHBACKGROUNDGUI config flag, returning true only when it is set.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;

public class ShowdashbackgrounguiProcedure {
	public static boolean execute() {
		if ((MovementarrowsGuiConfigConfiguration.SHOWDASHBACKGROUNDGUI.get())) {
			return true;
		}
		return false;
	}
}
