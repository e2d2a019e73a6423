// Stand-in for Minecraft's FallingBlockEntity: falls and disappears when it lands.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FallingBlockEntity extends Entity {
	public FallingBlockEntity(EntityType<FallingBlockEntity> type, Level level) {
		super(type, level);
	}

	public void tick() {
		super.tick();
		// The game places the block on landing; here it only vanishes.
		if (onGround)
			m_146870_();
	}
}
