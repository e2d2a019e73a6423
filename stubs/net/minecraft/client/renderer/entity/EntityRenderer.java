// Stand-in for Minecraft's EntityRenderer: only the type the mod's mixin names; it draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity> {
}
