// Stand-in for Forge's LivingAttackEvent: posted before a living entity is hurt; canceling it prevents the damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingAttackEvent extends LivingEvent {
	private final DamageSource source;

	/**
	 * amount is dropped here; Forge's event keeps it.
	 */
	public LivingAttackEvent(LivingEntity entity, DamageSource source, float amount) {
		super(entity);
		this.source = source;
	}

	public boolean isCancelable() {
		return true;
	}

	public DamageSource getSource() {
		return source;
	}
}
