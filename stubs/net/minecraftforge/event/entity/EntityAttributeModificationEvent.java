// Stand-in for Forge's EntityAttributeModificationEvent: adds attributes to an entity type's attribute list.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
	public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
		if (!type.forgeAttributes.contains(attribute))
			type.forgeAttributes.add(attribute);
	}
}
