// Stand-in for Minecraft's Entity (with Forge's additions): holds only the members this mod calls, plus simple
// physics for the stand-in: tick() moves by the velocity with axis-wise collision against solid blocks, then
// applies gravity 0.08 (0.02 in water) and drag (0.98 vertical; 0.546 horizontal on ground, 0.91 in air, 0.8 in water).
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity {
	private static int nextId;
	private int id = ++nextId;
	public final EntityType<?> type;
	protected Level level;
	protected double x, y, z;
	protected Vec3 motion = Vec3.f_82478_;
	protected float yRot, xRot;
	protected boolean onGround, shiftKeyDown;
	protected Pose pose = Pose.STANDING;
	public float f_19789_;
	public boolean removed;
	private CompoundTag persistentData;
	private final Map<ResourceLocation, ICapabilityProvider> capabilities;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities = event.getCapabilities();
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		for (ICapabilityProvider p : capabilities.values()) {
			LazyOptional<T> o = p.getCapability(cap, side);
			if (o.isPresent())
				return o;
		}
		return LazyOptional.empty();
	}

	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	// How deep the entity's box is in blocks of this fluid type (full blocks), 0 if not in it.
	public double getFluidTypeHeight(FluidType fluid) {
		double h = 0;
		for (int by = (int) Math.floor(y); by <= Math.floor(y + m_20206_()); by++)
			// The empty fluid type (air) has no height, as in the game.
			if (fluid != FluidType.EMPTY && level.m_6425_(BlockPos.m_274561_(x, by, z)).getFluidType() == fluid)
				h = by + 1 - y;
		return Math.min(h, m_20206_());
	}

	public void tick() {
		boolean water = m_20069_();
		move(motion);
		double drag = water ? 0.8 : onGround ? 0.546 : 0.91;
		motion = new Vec3(motion.f_82479_ * drag, water ? motion.f_82480_ * 0.8 - 0.02 : (motion.f_82480_ - 0.08) * 0.98, motion.f_82481_ * drag);
	}

	// Moves axis by axis (y, x, z), stopping at solid blocks; updates onGround and fallDistance.
	protected void move(Vec3 d) {
		double dy = collide(1, d.f_82480_), dx = collide(0, d.f_82479_), dz = collide(2, d.f_82481_);
		motion = new Vec3(dx != d.f_82479_ ? 0 : motion.f_82479_, dy != d.f_82480_ ? 0 : motion.f_82480_, dz != d.f_82481_ ? 0 : motion.f_82481_);
		onGround = d.f_82480_ < 0 && dy != d.f_82480_;
		if (m_20069_())
			f_19789_ = 0;
		else if (onGround) {
			if (f_19789_ > 0)
				causeFallDamage(f_19789_);
			f_19789_ = 0;
		} else if (dy < 0)
			f_19789_ -= dy;
	}

	// Moves along one axis (0 x, 1 y, 2 z) as far as solid blocks allow; answers the distance moved.
	private double collide(int axis, double d) {
		AABB b = m_20191_();
		double[] min = { b.f_82288_, b.f_82289_, b.f_82290_ }, max = { b.f_82291_, b.f_82292_, b.f_82293_ };
		double from = min[axis], to = max[axis], e = 1e-7;
		if (d > 0)
			max[axis] += d;
		else
			min[axis] += d;
		for (int bx = (int) Math.floor(min[0] + e); bx < max[0] - e; bx++)
			for (int by = (int) Math.floor(min[1] + e); by < max[1] - e; by++)
				for (int bz = (int) Math.floor(min[2] + e); bz < max[2] - e; bz++) {
					double lo = axis == 0 ? bx : axis == 1 ? by : bz;
					if (!level.m_8055_(new BlockPos(bx, by, bz)).m_60815_())
						continue;
					if (d > 0 && lo >= to - e)
						d = Math.min(d, lo - to);
					else if (d < 0 && lo + 1 <= from + e)
						d = Math.max(d, lo + 1 - from);
				}
		if (axis == 0)
			x += d;
		else if (axis == 1)
			y += d;
		else
			z += d;
		return d;
	}

	protected void causeFallDamage(float distance) {
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	public AABB m_20191_() {
		double w = type.width / 2;
		return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
	}

	public float m_20206_() {
		return type.height;
	}

	public float m_20192_() {
		return m_20206_() * 0.85f;
	}

	public int m_19879_() {
		return id;
	}

	public void m_20234_(int id) {
		this.id = id;
	}

	public Level m_9236_() {
		return level;
	}

	public Level m_20193_() {
		return level;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(x, y, z);
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 m_20184_() {
		return motion;
	}

	public void m_20256_(Vec3 v) {
		motion = v;
	}

	public void m_20334_(double x, double y, double z) {
		motion = new Vec3(x, y, z);
	}

	public float m_146908_() {
		return yRot;
	}

	/**
	 * Any value is stored, unlike the game, which ignores a yaw that is not finite.
	 */
	public void m_146922_(float yaw) {
		yRot = yaw;
	}

	public float m_146909_() {
		return xRot;
	}

	/**
	 * Any value is stored, unlike the game, which ignores a pitch that is not finite.
	 */
	public void m_146926_(float pitch) {
		xRot = pitch;
	}

	// getViewVector / getLookAngle: the unit vector of the pitch and yaw (yaw 0 looks to +z).
	public Vec3 m_20252_(float partialTicks) {
		// partialTicks is ignored; the game blends from the previous tick's rotation when it is
		// below 1.
		double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
		return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}

	public Vec3 m_20154_() {
		return m_20252_(1);
	}

	/**
	 * partialTicks is ignored; the game blends from the previous tick's position when it is below
	 * 1.
	 */
	public Vec3 m_20299_(float partialTicks) {
		return new Vec3(x, y + m_20192_(), z);
	}

	public double m_20238_(Vec3 v) {
		return m_20182_().m_82557_(v);
	}

	public Direction m_6350_() {
		return Direction.m_122364_(yRot);
	}

	public boolean m_20096_() {
		return onGround;
	}

	public void m_6853_(boolean onGround) {
		this.onGround = onGround;
	}

	public Pose m_20089_() {
		return pose;
	}

	public void m_20124_(Pose pose) {
		this.pose = pose;
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public void m_20260_(boolean down) {
		shiftKeyDown = down;
	}

	public boolean m_6067_() {
		return pose == Pose.SWIMMING;
	}

	/**
	 * Worked out from the blocks on every call, unlike the game, which answers a flag set once per
	 * tick.
	 */
	public boolean m_20069_() {
		return getFluidTypeHeight(FluidType.WATER) > 0;
	}

	public boolean m_5842_() {
		return level.m_6425_(BlockPos.m_274561_(x, y + m_20192_(), z)).getFluidType() == FluidType.WATER;
	}

	// No vehicles in the stand-in.
	public boolean m_20159_() {
		return false;
	}

	// Nothing sets entities on fire in the stand-in.
	public boolean m_6060_() {
		return false;
	}

	public void m_20095_() {
	}

	// saveWithoutId / load: nothing is saved in the stand-in.
	public CompoundTag m_20240_(CompoundTag tag) {
		return tag;
	}

	public void m_20258_(CompoundTag tag) {
	}

	public void m_146870_() {
		removed = true;
	}

	// Forge: brings a removed entity (and its capabilities) back.
	public void revive() {
		removed = false;
	}

	protected String side() {
		return level.f_46443_ ? "[client] " : "[server] ";
	}

	public String toString() {
		return type.name;
	}
}
