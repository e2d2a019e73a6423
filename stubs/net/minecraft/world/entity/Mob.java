// Stand-in for Minecraft's Mob: a plain living mob (the console's `spawn`), 0.6 x 1.8, 20 health.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	public static final EntityType<Mob> TYPE = new EntityType<>("Mob", (t, l) -> new Mob(l), 0.6f, 1.8f);

	public Mob(Level level) {
		super(TYPE, level);
	}
}
