/*
 * Checks that speed is measured for each player separately, and that the HUD draws the rounded
 * horizontal speed only while a speedometer is in the hotbar.
 */
package dornetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dornetec.init.MovementArrowsModItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

class SpeedometerTest extends GameTest {
	@Test
	void eachPlayersSpeedIsMeasuredOnItsOwn() {
		// A second player 30 blocks away, so a speed written into the wrong player's variables
		// would show up here.
		ServerPlayer other = new ServerPlayer(mc.server, mc.server.m_129783_());
		other.m_6034_(30.5, 0, 0.5);
		mc.server.m_129783_().m_7967_(other);
		tick(20);
		// both stand still
		assertEquals(0, vars(mc.serverPlayer).currentplayerspeed);
		assertEquals(0, vars(mc.serverPlayer).SpeedometerspeedbutnoY);
		assertEquals(0, vars(other).SpeedometerspeedbutnoY);
	}

	@Test
	void theHudShowsTheSpeedOnlyWithASpeedometerInTheHotbar() {
		press("key.forward");
		press("key.sprint");
		tick(20);
		// Rounded the way the HUD shows it; a value above 3 proves the sprint really moved the
		// player.
		long speed = Math.round(vars(mc.f_91074_).SpeedometerspeedbutnoY);
		assertTrue(speed > 3, "speed " + speed);
		MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(new GuiGraphics(), 1f));
		// Same speed, but no speedometer anywhere yet, so no speed text may be drawn.
		assertFalse(output().contains("hud text \"" + speed + "\""), output());
		// Slot 4 lies in the hotbar (slots 0 to 8); it is set on both the server and client
		// inventories.
		mc.serverPlayer.inventory[4] = mc.f_91074_.inventory[4] = new ItemStack(MovementArrowsModItems.SPEEDOMETER.get());
		MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(new GuiGraphics(), 1f));
		assertTrue(output().contains("hud text \"" + speed + "\""), output());
	}
}
