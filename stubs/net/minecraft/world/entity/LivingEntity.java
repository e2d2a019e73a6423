// Stand-in for Minecraft's LivingEntity: holds only the members this mod calls, plus the movement input
// (zza forward, xxa left, jumping, sprinting), health, effects and attributes of the stand-in.
// Each tick: effects count down; jumping on ground sets vy = 0.42 (sprinting adds 0.2 forward) and posts
// LivingJumpEvent (in water it rises by 0.04); the input accelerates by 0.1 on ground (sprint 0.13),
// 0.02 in air and water (sprint 0.026 in air), turned by the yaw; then Entity.tick moves.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
	public float f_20900_, f_20902_, f_20883_, f_20885_;
	protected boolean jumping, sprinting;
	public float health = 20;
	public final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
	private final Map<MobEffect, Integer> effects = new LinkedHashMap<>();

	protected LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
		for (Attribute a : type.forgeAttributes)
			attributes.put(a, new AttributeInstance(a));
	}

	public void tick() {
		for (MobEffect e : List.copyOf(effects.keySet()))
			if (effects.merge(e, -1, Integer::sum) <= 0)
				m_21195_(e);
		f_20885_ = yRot;
		boolean water = m_20069_();
		if (jumping && water)
			motion = motion.m_82520_(0, 0.04, 0);
		else if (jumping && onGround) {
			double r = Math.toRadians(yRot), boost = sprinting ? 0.2 : 0;
			motion = new Vec3(motion.f_82479_ - Math.sin(r) * boost, 0.42, motion.f_82481_ + Math.cos(r) * boost);
			MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
		}
		double speed = water ? 0.02 : onGround ? (sprinting ? 0.13 : 0.1) : (sprinting ? 0.026 : 0.02), len = Math.sqrt(f_20900_ * f_20900_ + f_20902_ * f_20902_);
		if (len > 0) {
			double s = speed / Math.max(1, len), sin = Math.sin(Math.toRadians(yRot)), cos = Math.cos(Math.toRadians(yRot));
			motion = motion.m_82520_((f_20900_ * cos - f_20902_ * sin) * s, 0, (f_20902_ * cos + f_20900_ * sin) * s);
		}
		super.tick();
	}

	// On landing: posts LivingFallEvent; unless canceled, deals ceil((distance - 3) * multiplier) fall damage.
	protected void causeFallDamage(float distance) {
		LivingFallEvent event = new LivingFallEvent(this, distance, 1.0f);
		if (MinecraftForge.EVENT_BUS.post(event))
			return;
		int damage = (int) Math.ceil((event.getDistance() - 3) * event.getDamageMultiplier());
		if (damage > 0)
			m_6469_(new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268671_), null), damage);
	}

	// hurt: server side only; posts LivingAttackEvent, then prints and applies the damage unless canceled.
	public boolean m_6469_(DamageSource source, float amount) {
		if (level.f_46443_ || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
			return false;
		// Health is never clamped and can go below zero, unlike the game, which keeps it between
		// zero and max health.
		health -= amount;
		System.out.println("[server] damage " + this + " " + amount + " " + source);
		// Players never die here, unlike the game.
		if (health <= 0 && !(this instanceof Player)) {
			System.out.println("[server] death " + this);
			m_146870_();
		}
		return true;
	}

	public void m_6862_(boolean jumping) {
		this.jumping = jumping;
	}

	public void m_6858_(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.get(attribute);
	}

	/**
	 * Always replaces the duration and answers true, unlike the game, which merges with an
	 * existing effect and can answer false.
	 */
	public boolean m_7292_(MobEffectInstance effect) {
		effects.put(effect.m_19544_(), effect.m_19557_());
		System.out.println(side() + "effect + " + effect.m_19544_());
		return true;
	}

	public boolean m_21195_(MobEffect effect) {
		if (effects.remove(effect) == null)
			return false;
		System.out.println(side() + "effect - " + effect);
		return true;
	}

	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		System.out.println(side() + "swing " + this + " " + hand);
	}

	/**
	 * Always empty, unlike the game, where any living entity can hold an offhand item.
	 */
	public ItemStack m_21206_() {
		return ItemStack.f_41583_;
	}

	// No elytra in the stand-in.
	public boolean m_21255_() {
		return false;
	}
}
