// Stand-in for Minecraft's AttributeInstance: one entity's value of an attribute (no modifiers here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
	public final Attribute attribute;
	private double base;

	public AttributeInstance(Attribute attribute) {
		this.attribute = attribute;
		base = attribute.defaultValue;
	}

	public void m_22100_(double value) {
		base = value;
	}

	public double m_22115_() {
		return base;
	}

	public double m_22135_() {
		// A NaN base stays NaN here; the game gives the minimum.
		return attribute instanceof RangedAttribute r ? Math.max(r.min, Math.min(r.max, base)) : base;
	}
}
