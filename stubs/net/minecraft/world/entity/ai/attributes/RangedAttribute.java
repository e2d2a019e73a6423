// Stand-in for Minecraft's RangedAttribute: values are clamped to [min, max].
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
	public final double min, max;

	/**
	 * Unlike the game, never throws when min exceeds max.
	 */
	public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
		super(descriptionId, defaultValue);
		this.min = min;
		this.max = max;
	}
}
