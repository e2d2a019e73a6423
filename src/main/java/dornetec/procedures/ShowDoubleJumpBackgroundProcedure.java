/*
 * Reports the SHOWDOUBLEJUMPBACKGROUNDGUI config flag, returning true only when it is set.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;

public class ShowDoubleJumpBackgroundProcedure {
	public static boolean execute() {
		if ((MovementarrowsGuiConfigConfiguration.SHOWDOUBLEJUMPBACKGROUNDGUI.get())) {
			return true;
		}
		return false;
	}
}
