// Stand-in for Minecraft's net.minecraft.client.main.Main: boots the mod loader and the game, then runs the
// console: one command per line on standard input, each answered by "> ok" or "> error: ...".
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
	/**
	 * Unlike Minecraft's Main, which parses launch options and opens the game window, this ignores
	 * args and runs console commands from standard input.
	 */
	public static void main(String[] args) throws Exception {
		ModLoader.load();
		Minecraft mc = new Minecraft();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			if (line.isBlank())
				continue;
			try {
				run(mc, line.trim());
				System.out.println("> ok");
			} catch (Exception e) {
				System.out.println("> error: " + (e instanceof IllegalArgumentException ? e.getMessage() : e));
			}
		}
		System.exit(0);
	}

	private static void run(Minecraft mc, String line) throws Exception {
		String[] a = line.split("\\s+");
		ServerPlayer p = mc.serverPlayer;
		ServerLevel level = mc.server.m_129783_();
		if (line.startsWith("/")) {
			mc.server.m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, p.m_20182_(), Vec2.f_82462_, level, 4, "Dev", Component.m_237113_("Dev"), mc.server, p), line);
			return;
		}
		switch (a[0]) {
		case "press", "release" -> {
			if (!KeyMapping.press(a[1], a[0].equals("press")))
				throw new IllegalArgumentException("unknown key " + a[1]);
		}
		case "tick" -> {
			for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--)
				mc.tick();
		}
		case "look" -> {
			float yaw = Float.parseFloat(a[1]);
			p.m_146922_(yaw);
			p.m_146926_(Float.parseFloat(a[2]));
			p.f_20885_ = p.f_20883_ = yaw;
			mc.sync();
		}
		case "tp" -> {
			p.m_6034_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
			mc.sync();
		}
		case "block" -> {
			Block b = Blocks.byId(a[4]);
			if (b == null)
				throw new IllegalArgumentException("unknown block " + a[4]);
			level.m_7731_(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), b.m_49966_(), 3);
		}
		case "spawn" -> {
			Mob m = new Mob(level);
			m.m_6034_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
			level.m_7967_(m);
			System.out.println("[server] spawned " + m + " id " + m.m_19879_());
		}
		case "hotbar" -> {
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[2]));
			if (item == null)
				throw new IllegalArgumentException("unknown item " + a[2]);
			int slot = Integer.parseInt(a[1]);
			p.inventory[slot] = new ItemStack(item);
			mc.f_91074_.inventory[slot] = new ItemStack(item);
		}
		case "frame" -> frame(mc);
		case "status" -> status(mc);
		default -> throw new IllegalArgumentException("unknown command " + a[0]);
		}
	}

	/** Posts the HUD and first-person hand render events; the hand's pose starts with a view bob from the player's speed. */
	private static void frame(Minecraft mc) {
		MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(new GuiGraphics(), 1f));
		Vec3 v = mc.f_91074_.m_20184_();
		// The bob here is a downward shift of up to 0.1 from horizontal speed, and only on the
		// ground; vanilla bobbing swings the view with sine terms of the walk distance.
		double bob = mc.f_91074_.m_20096_() ? Math.min(0.1, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_)) : 0;
		for (InteractionHand hand : InteractionHand.values()) {
			PoseStack ps = new PoseStack();
			ps.m_85836_();
			ps.m_85837_(0, -bob, 0);
			if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, ps, 1f))) {
				System.out.println("[client] hand " + hand + " hidden");
				continue;
			}
			Matrix4f m = ps.last();
			Vector3f r = m.getNormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f()).mul((float) (180 / Math.PI));
			Vector3f t = m.getTranslation(new Vector3f());
			System.out.printf("[client] hand %s rotation %.1f %.1f %.1f translation %.3f %.3f %.3f%n", hand, z(r.x, .1), z(r.y, .1), z(r.z, .1), z(t.x, .001), z(t.y, .001), z(t.z, .001));
		}
	}

	/** The value rounded to the unit, so that a tiny negative value prints as 0 and not -0. */
	private static double z(float v, double unit) {
		return Math.round(v / unit) * unit;
	}

	private static void status(Minecraft mc) throws Exception {
		ServerPlayer p = mc.serverPlayer;
		Vec3 v = p.m_20184_();
		System.out.printf("[status] position %.3f %.3f %.3f motion %.3f %.3f %.3f onGround %b pose %s%n", p.m_20185_(), p.m_20186_(), p.m_20189_(), v.f_82479_, v.f_82480_, v.f_82481_, p.m_20096_(), p.m_20089_());
		StringBuilder s = new StringBuilder("[status] attributes");
		for (Map.Entry<Attribute, AttributeInstance> e : p.attributes.entrySet()) {
			ResourceLocation id = ForgeRegistries.ATTRIBUTES.getKey(e.getKey());
			if (id != null && id.m_135827_().equals("dornetec"))
				s.append(' ').append(id.m_135815_()).append('=').append(e.getValue().m_22115_());
		}
		System.out.println(s);
		Capability<?> cap = (Capability<?>) Class.forName("dornetec.network.MovementArrowsModVariables").getField("PLAYER_VARIABLES_CAPABILITY").get(null);
		for (Player player : new Player[] { p, mc.f_91074_ }) {
			Object vars = player.getCapability(cap, null).orElse(null);
			s = new StringBuilder("[status] " + (player == p ? "server" : "client") + " variables");
			if (vars != null)
				for (Field f : vars.getClass().getFields())
					if (!Modifier.isStatic(f.getModifiers()))
						s.append(' ').append(f.getName()).append('=').append(f.get(vars));
			System.out.println(s);
		}
	}
}
