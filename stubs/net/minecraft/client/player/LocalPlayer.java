// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the client's own player and its input.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
	public Input f_108618_;

	public LocalPlayer(ClientLevel level, Input input) {
		super(level);
		f_108618_ = input;
	}
}
