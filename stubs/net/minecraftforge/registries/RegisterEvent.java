// Stand-in for Forge's RegisterEvent: fired once on the mod bus by the loader; attached DeferredRegisters then create their entries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
