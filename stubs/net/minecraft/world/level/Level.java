// Stand-in for Minecraft's Level: a flat world (every block with y < 0 is stone unless set, air above),
// a block map and an entity list. Holds only the members this mod calls plus what the stand-in needs.
// ClientLevel (client) extends it with super(true) and may share the server's `blocks` map.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
	public final boolean f_46443_;
	public Map<BlockPos, BlockState> blocks = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();

	protected Level(boolean clientSide) {
		f_46443_ = clientSide;
	}

	protected String side() {
		return f_46443_ ? "[client] " : "[server] ";
	}

	public boolean m_5776_() {
		return f_46443_;
	}

	public BlockState m_8055_(BlockPos pos) {
		BlockState s = blocks.get(pos);
		return s != null ? s : (pos.m_123342_() < 0 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
	}

	/**
	 * Always stores and answers true, unlike the game, which answers false when nothing changed.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		blocks.put(pos, state);
		return true;
	}

	public FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	// getBlockFloorHeight: 1 for a solid block, 0 otherwise.
	public double m_45573_(BlockPos pos) {
		return m_8055_(pos).m_60815_() ? 1 : 0;
	}

	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities)
			if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e)))
				found.add(type.cast(e));
		return found;
	}

	public Entity m_6815_(int id) {
		for (Entity e : entities)
			if (e.m_19879_() == id)
				return e;
		return null;
	}

	/**
	 * Always null, even on the server side; in the game a server level answers its server.
	 */
	public MinecraftServer m_7654_() {
		return null;
	}

	public RegistryAccess m_9598_() {
		return new RegistryAccess();
	}

	// clip: steps along the segment in 1/64 block steps and answers the first solid block.
	public BlockHitResult m_45547_(ClipContext ctx) {
		Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
		int steps = (int) Math.ceil(from.m_82554_(to) * 64);
		for (int i = 0; i <= steps; i++) {
			Vec3 p = steps == 0 ? from : from.m_82549_(to.m_82520_(-from.f_82479_, -from.f_82480_, -from.f_82481_).m_82490_((double) i / steps));
			BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
			if (m_8055_(pos).m_60815_())
				return new BlockHitResult(pos);
		}
		return new BlockHitResult(null);
	}

	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		System.out.println(side() + "sound " + sound);
	}

	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
		if (f_46443_)
			System.out.println("[client] sound " + sound);
	}
}
