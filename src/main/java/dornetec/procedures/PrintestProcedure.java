/*
 * Logs the current AIRPOWERNUMBERSXZPOSITION configuration value through the mod's shared logger
 * whenever execute is called.
 */
package dornetec.procedures;

import dornetec.MovementArrowsMod;
import dornetec.configuration.MovementarrowsGuiConfigConfiguration;

public class PrintestProcedure {
	public static void execute() {

		// The setting is read on each call, so every run logs its value at that moment.
		MovementArrowsMod.LOGGER.info((double) MovementarrowsGuiConfigConfiguration.AIRPOWERNUMBERSXZPOSITION.get());

	}



}
