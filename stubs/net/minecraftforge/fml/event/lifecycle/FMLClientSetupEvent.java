// Stand-in for Forge's FMLClientSetupEvent: fired once on the mod bus by the loader.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
