// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite: a frame of a sprite set
// (only a type here; the stand-in draws no particles).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
