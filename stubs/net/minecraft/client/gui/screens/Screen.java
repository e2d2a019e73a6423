// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: only the type of Minecraft.f_91080_.
package net.minecraft.client.gui.screens;

public class Screen {
}
