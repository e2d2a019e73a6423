// Stand-in for Minecraft's net.minecraft.client.Minecraft: only the members this mod calls, plus the
// stand-in's world (integrated server, its player and the client twin) and game loop tick().
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	private static Minecraft instance;
	public final Options f_91066_ = new Options();
	public final Font f_91062_ = new Font();
	public final MinecraftServer server;
	public final ServerPlayer serverPlayer;
	public final ClientLevel f_91073_;
	public final LocalPlayer f_91074_;
	public Screen f_91080_;
	public HitResult f_91077_;
	private final ClientPacketListener connection = new ClientPacketListener();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

	/** Creates the integrated server, its player at (0.5, 0, 0.5) and the client twin (same id), then logs the player in. */
	public Minecraft() {
		instance = this;
		server = new MinecraftServer();
		f_91073_ = new ClientLevel(server.m_129783_());
		serverPlayer = new ServerPlayer(server, server.m_129783_());
		serverPlayer.m_6034_(0.5, 0, 0.5);
		f_91074_ = new LocalPlayer(f_91073_, new KeyboardInput(f_91066_));
		f_91074_.m_20234_(serverPlayer.m_19879_());
		f_91073_.entities.add(f_91074_);
		sync();
		server.m_6846_().m_11261_(new Connection(), serverPlayer);
	}

	public static Minecraft m_91087_() {
		return instance;
	}

	public ClientPacketListener m_91403_() {
		return connection;
	}

	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	/** One game tick: client tick events, key input to the server player, server tick, client player tick events, copy back. */
	public void tick() {
		// Both phases come first here; Minecraft posts END after the client tick's work, player
		// ticks included.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		server.incoming.forEach(Runnable::run);
		server.incoming.clear();
		Input in = f_91074_.f_108618_;
		Pose pose = f_91074_.m_20089_();
		in.m_214106_(pose == Pose.CROUCHING || pose == Pose.SWIMMING && !f_91074_.m_20069_(), 0.3f);
		MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, in));
		serverPlayer.f_20902_ = in.f_108567_;
		serverPlayer.f_20900_ = in.f_108566_;
		serverPlayer.m_6862_(in.f_108572_);
		serverPlayer.m_20260_(in.f_108573_);
		serverPlayer.m_6858_(f_91066_.f_92091_.m_90857_() && in.f_108567_ > 0);
		server.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
		sync();
	}

	/** Copies position, rotation, motion, ground, pose, fall distance and the (synced) attributes from the server player to the client player. */
	public void sync() {
		ServerPlayer s = serverPlayer;
		LocalPlayer c = f_91074_;
		c.m_6034_(s.m_20185_(), s.m_20186_(), s.m_20189_());
		c.m_146922_(s.m_146908_());
		c.m_146926_(s.m_146909_());
		c.f_20885_ = s.f_20885_;
		c.f_20883_ = s.f_20883_;
		c.m_20256_(s.m_20184_());
		c.m_6853_(s.m_20096_());
		c.m_20124_(s.m_20089_());
		c.f_19789_ = s.f_19789_;
		s.attributes.forEach((attribute, instance) -> c.m_21051_(attribute).m_22100_(instance.m_22115_()));
	}
}
