/*
 * Defines six client-only key mappings and registers them on the mod bus. Each press or release
 * edge is sent to the server as a network message and also passed locally to that message class's
 * static pressAction. Each mapping is an anonymous KeyMapping that overrides m_7249_ and compares
 * the new state with its own isDownOld flag, so only changes of state trigger anything. Slide,
 * wall run and wall hang also report releases, with the held time measured from a static press
 * timestamp. A game-bus listener calls m_90859_ on every mapping each client tick.
 */
package dornetec.init;

import dornetec.MovementArrowsMod;
import dornetec.network.SlideMessage;
import dornetec.network.SlidebuttoggleMessage;
import dornetec.network.SmashMessage;
import dornetec.network.WallHangkeyMessage;
import dornetec.network.WalljumpKeybindMessage;
import dornetec.network.WallrunkeyMessage;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public class MovementArrowsModKeyMappings {
	// Default key C. Every message carries an action code and a duration: code 0 with duration 0
	// on press, and for this mapping code 1 with the held time on release.
	public static final KeyMapping SLIDE = new KeyMapping("key.dornetec.slide", GLFW.GLFW_KEY_C, "key.categories.dornetec") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			// super runs first so the base key state is updated. A repeated call with an unchanged
			// isDown matches neither branch and sends nothing.
			if (isDownOld != isDown && isDown) {
				int keypressactionx = 0;
				int dt = 0;
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new SlideMessage(keypressactionx, dt));
				SlideMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
				// Stamped after sending so the release branch can measure from it. A release can
				// only follow a press on this same mapping, because isDownOld starts false.
				SLIDE_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				int keypressactionx = 1;
				// Held time in milliseconds: a press at 10,000 and a release at 10,350 gives dt
				// 350. The long difference is narrowed to int, so only holds up to
				// Integer.MAX_VALUE ms fit.
				int dt = (int) (System.currentTimeMillis() - SLIDE_LASTPRESS);
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new SlideMessage(keypressactionx, dt));
				SlideMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
			}
			isDownOld = isDown;
		}
	};
	// Default key left shift. Only presses are reported, so no timestamp is kept; the space-bound
	// WALLJUMP_KEYBIND below behaves the same way.
	public static final KeyMapping SMASH = new KeyMapping("key.dornetec.smash", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.dornetec") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				int keypressactionx = 0;
				int dt = 0;
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new SmashMessage(keypressactionx, dt));
				SmashMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping WALLJUMP_KEYBIND = new KeyMapping("key.dornetec.walljump_keybind", GLFW.GLFW_KEY_SPACE, "key.categories.dornetec") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				int keypressactionx = 0;
				int dt = 0;
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new WalljumpKeybindMessage(keypressactionx, dt));
				WalljumpKeybindMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
			}
			isDownOld = isDown;
		}
	};
	// GLFW_KEY_UNKNOWN leaves this mapping unbound until the player assigns a key. It reports both
	// press and release, like SLIDE.
	public static final KeyMapping WALLRUNKEY = new KeyMapping("key.dornetec.wallrunkey", GLFW.GLFW_KEY_UNKNOWN, "key.categories.dornetec") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				int keypressactionx = 0;
				int dt = 0;
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new WallrunkeyMessage(keypressactionx, dt));
				WallrunkeyMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
				WALLRUNKEY_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				int keypressactionx = 1;
				int dt = (int) (System.currentTimeMillis() - WALLRUNKEY_LASTPRESS);
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new WallrunkeyMessage(keypressactionx, dt));
				WallrunkeyMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping SLIDEBUTTOGGLE = new KeyMapping("key.dornetec.slidebuttoggle", GLFW.GLFW_KEY_UNKNOWN, "key.categories.dornetec") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				int keypressactionx = 0;
				int dt = 0;
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new SlidebuttoggleMessage(keypressactionx, dt));
				SlidebuttoggleMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping WALL_HANGKEY = new KeyMapping("key.dornetec.wall_hangkey", GLFW.GLFW_KEY_UNKNOWN, "key.categories.dornetec") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				int keypressactionx = 0;
				int dt = 0;
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new WallHangkeyMessage(keypressactionx, dt));
				WallHangkeyMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
				WALL_HANGKEY_LASTPRESS = System.currentTimeMillis();
			} else if (isDownOld != isDown && !isDown) {
				int keypressactionx = 1;
				int dt = (int) (System.currentTimeMillis() - WALL_HANGKEY_LASTPRESS);
				MovementArrowsMod.PACKET_HANDLER.sendToServer(new WallHangkeyMessage(keypressactionx, dt));
				WallHangkeyMessage.pressAction(Minecraft.m_91087_().f_91074_, keypressactionx, dt);
			}
			isDownOld = isDown;
		}
	};
	// These initialize after the mappings above are built. They are only read inside m_7249_
	// calls, which come later.
	private static long SLIDE_LASTPRESS = 0;
	private static long WALLRUNKEY_LASTPRESS = 0;
	// Unlike its two siblings this timestamp is package-private, so other classes in dornetec.init
	// can read or reset it.
	static long WALL_HANGKEY_LASTPRESS = 0;

	// Registers all six mappings on the mod bus, where RegisterKeyMappingsEvent is posted.
	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(SLIDE);
		event.register(SMASH);
		event.register(WALLJUMP_KEYBIND);
		event.register(WALLRUNKEY);
		event.register(SLIDEBUTTOGGLE);
		event.register(WALL_HANGKEY);
	}

	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		/**
		 * Subscribed on the game bus with no phase check, so it runs for each posted
		 * ClientTickEvent. It calls m_90859_ on all six mappings only while
		 * Minecraft.m_91087_().f_91080_ is null.
		 */
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			if (Minecraft.m_91087_().f_91080_ == null) {
				SLIDE.m_90859_();
				SMASH.m_90859_();
				WALLJUMP_KEYBIND.m_90859_();
				WALLRUNKEY.m_90859_();
				SLIDEBUTTOGGLE.m_90859_();
				WALL_HANGKEY.m_90859_();
			}
		}
	}
}
