// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer: only a parameter type of the mod's mixin.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
