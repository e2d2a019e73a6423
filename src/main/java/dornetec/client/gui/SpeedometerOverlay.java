package dornetec.client.gui;

import dornetec.procedures.SpeedometerguiProcedure;
import dornetec.procedures.SpeedometerinventoryProcedure;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The speedometer: while a speedometer is in the hotbar, the horizontal speed (blocks per second)
 * is drawn left of the hotbar.
 */
@Mod.EventBusSubscriber({Dist.CLIENT})
public class SpeedometerOverlay {
	@SubscribeEvent
	public static void eventHandler(RenderGuiEvent.Pre event) {
		// Null before a world is joined; the && keeps the procedure from getting a null player.
		Player entity = Minecraft.m_91087_().f_91074_;
		// The text sits at fixed offsets of 120 and 16 that no config setting moves.
		if (entity != null && SpeedometerinventoryProcedure.execute(entity))
			event.getGuiGraphics().m_280488_(Minecraft.m_91087_().f_91062_, SpeedometerguiProcedure.execute(entity), event.getGuiGraphics().m_280182_() / 2 - 120, event.getGuiGraphics().m_280206_() - 16, -1);
	}
}
