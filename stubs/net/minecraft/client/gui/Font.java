// Stand-in for Minecraft's net.minecraft.client.gui.Font: only passed to GuiGraphics text calls.
package net.minecraft.client.gui;

public class Font {
}
