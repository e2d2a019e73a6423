/*
 * Holds a single execute method that takes no arguments and does nothing when called.
 */
package dornetec.procedures;

public class ParryhitACTUALprocedureProcedure {
	public static void execute() {
	}
}
