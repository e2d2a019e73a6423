// Stand-in for Minecraft's ServerLevel (the overworld): holds only the members this mod calls, plus tick().
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
	private final MinecraftServer server;

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	public MinecraftServer m_7654_() {
		return server;
	}

	// Ticks every entity (players between PlayerTickEvent START and END), then drops removed ones.
	public void tick() {
		for (Entity e : List.copyOf(entities)) {
			if (e instanceof Player p)
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
			e.tick();
			if (e instanceof Player p)
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
		}
		entities.removeIf(e -> e.removed);
	}

	// addFreshEntity
	public boolean m_7967_(Entity entity) {
		entities.add(entity);
		return true;
	}

	// sendParticles: prints them.
	public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Prints instead of sending, while Minecraft's sends to nearby players and returns how
		// many it reached.
		System.out.println("[server] particle " + type + " x" + count);
		return count;
	}
}
