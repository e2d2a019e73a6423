/*
 * Returns the SHOWSLIDEGUI config value as a plain boolean, deciding whether the slide GUI is
 * shown.
 */
package dornetec.procedures;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;

public class SlidebackhroundshowProcedure {
	public static boolean execute() {
		if ((Boolean) MovementarrowsGuiConfigConfiguration.SHOWSLIDEGUI.get()) {
			return true;
		} else {
			return false;
		}
	}
}
