// Stand-in for Forge's RegisterKeyMappingsEvent. In the game this only lists a mapping in the controls
// menu; key presses already reach every constructed KeyMapping, so there is nothing to do here.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	public void register(KeyMapping key) {
	}
}
