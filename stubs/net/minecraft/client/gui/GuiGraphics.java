// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: only the calls the mod's overlays make,
// on a 427 x 240 scaled screen (854 x 480 at gui scale 2); each draw is printed.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	public int m_280182_() {
		return 427;
	}

	public int m_280206_() {
		return 240;
	}

	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
		System.out.println("[client] hud blit " + texture + " at " + x + "," + y);
	}

	public int m_280488_(Font font, String text, int x, int y, int color) {
		System.out.println("[client] hud text \"" + text + "\" at " + x + "," + y);
		return x;
	}
}
