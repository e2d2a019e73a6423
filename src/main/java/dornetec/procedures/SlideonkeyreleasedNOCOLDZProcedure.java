/*
 * Clears a player's slide state when the slide key is released. It resets the held and input-lock
 * capability flags, the stored x and z deltas and the crawl-from-slide flag, and passes false with
 * four slide keys to m_128379_ on the persistent data. Each capability write runs only if the
 * capability is present, and each is followed by syncPlayerVariables. Unlike the other release
 * handler, it plays no animation cancel and leaves prohibitslidespedgain untouched.
 */
package dornetec.procedures;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.world.entity.Entity;

public class SlideonkeyreleasedNOCOLDZProcedure {
	public static void execute(Entity entity) {
		// A null entity returns with nothing changed.
		if (entity == null)
			return;
		{
			boolean _setval = false;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.SlidingHeldDown = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.disableplayermovementinputs = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		// These four keys match the ones the other release handler resets, so both handlers leave
		// the persistent data in the same state.
		entity.getPersistentData().m_128379_("movementarrowsdynamicslide", false);
		entity.getPersistentData().m_128379_("movementarrowslidejump", false);
		entity.getPersistentData().m_128379_("hasbeenslidinmovementarrowsnbtagslideanim", false);
		entity.getPersistentData().m_128379_("movementarrowslidestartedonce", false);
		{
			double _setval = 0;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.xdelta2 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = 0;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.zdelta2 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = false;
			entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Crawlstatefromslide = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
