/*
 * Draws the smash meter each frame before the GUI renders, on the client only. It returns early
 * when there is no local player or the display option is off. Otherwise it anchors a point from
 * the GUI size and the configured offsets, asks the stage procedures in order from full downward,
 * and uses the first that holds. The chosen 16 by 16 image goes at the anchor, and the text from
 * GuioverlayjumpcountProcedure goes to its right.
 */
package dornetec.client.gui;

import dornetec.configuration.MovementarrowsGuiConfigConfiguration;
import dornetec.procedures.GuioverlayjumpcountProcedure;
import dornetec.procedures.SmashLoad100Procedure;
import dornetec.procedures.SmashLoad110Procedure;
import dornetec.procedures.SmashLoad120Procedure;
import dornetec.procedures.SmashLoad130Procedure;
import dornetec.procedures.SmashLoad140Procedure;
import dornetec.procedures.SmashLoad150Procedure;
import dornetec.procedures.SmashLoad16Procedure;
import dornetec.procedures.SmashLoad20Procedure;
import dornetec.procedures.SmashLoad30Procedure;
import dornetec.procedures.SmashLoad40Procedure;
import dornetec.procedures.SmashLoad50Procedure;
import dornetec.procedures.SmashLoad60Procedure;
import dornetec.procedures.SmashLoad70Procedure;
import dornetec.procedures.SmashLoad80Procedure;
import dornetec.procedures.SmashLoad90Procedure;
import dornetec.procedures.SmashLoadFULLProcedure;
import dornetec.procedures.Smashload10Procedure;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The smash meter, drawn right of the hotbar at the configured offsets while "Show Smash Gui" is
 * on: the image of the furthest stage whose condition holds (each stage's condition implies the
 * ones before it), and the smash fill number beside it.
 */
@Mod.EventBusSubscriber({Dist.CLIENT})
public class SmashguiOverlay {
	// Nothing is cached between frames, so each render calls the stage procedures again, up to the
	// first one that returns true.
	@SubscribeEvent
	public static void eventHandler(RenderGuiEvent.Pre event) {
		// There is no local player before a world is joined, and then the handler has nothing to
		// draw.
		Player entity = Minecraft.m_91087_().f_91074_;
		if (entity == null || !MovementarrowsGuiConfigConfiguration.SHOWSMASHGUI.get())
			return;
		// The config value is a Double: (int) (double) unboxes it and truncates toward zero. An
		// offset of 12.9 adds 12, and -3.9 adds -3.
		int x = event.getGuiGraphics().m_280182_() / 2 + (int) (double) MovementarrowsGuiConfigConfiguration.SMASHXOFFSET.get();
		// The Y offset is subtracted, so larger values move the meter up. With a GUI value of 270
		// and an offset of 40, y is 230.
		int y = event.getGuiGraphics().m_280206_() - (int) (double) MovementarrowsGuiConfigConfiguration.SMASHYOFFSET.get();
		// The ternary chain stops at the first true condition, so the listed order is the
		// priority. If the 30, 20 and 10 conditions hold but 40 does not, stage is smashload30.
		// Each name here must have a matching png under textures/screens.
		String stage = SmashLoadFULLProcedure.execute(entity) ? "smashloadfull"
				: SmashLoad16Procedure.execute(entity) ? "smashload16"
				: SmashLoad150Procedure.execute(entity) ? "smashload150"
				: SmashLoad140Procedure.execute(entity) ? "smashload140"
				: SmashLoad130Procedure.execute(entity) ? "smashload130"
				: SmashLoad120Procedure.execute(entity) ? "smashload120"
				: SmashLoad110Procedure.execute(entity) ? "smashload110"
				: SmashLoad100Procedure.execute(entity) ? "smashload100"
				: SmashLoad90Procedure.execute(entity) ? "smashload90"
				: SmashLoad80Procedure.execute(entity) ? "smashload80"
				: SmashLoad70Procedure.execute(entity) ? "smashload70"
				: SmashLoad60Procedure.execute(entity) ? "smashload60"
				: SmashLoad50Procedure.execute(entity) ? "smashload50"
				: SmashLoad40Procedure.execute(entity) ? "smashload40"
				: SmashLoad30Procedure.execute(entity) ? "smashload30"
				: SmashLoad20Procedure.execute(entity) ? "smashload20"
				: Smashload10Procedure.execute(entity) ? "smashload10" : null;
		// When no condition holds, the image is skipped, but the text below is still drawn.
		if (stage != null)
			event.getGuiGraphics().m_280218_(new ResourceLocation("dornetec", "textures/screens/" + stage + ".png"), x, y, 0, 0, 16, 16);
		// The text starts 18 pixels right of the anchor, 2 past the 16-pixel image, and 4 pixels
		// down.
		event.getGuiGraphics().m_280488_(Minecraft.m_91087_().f_91062_, GuioverlayjumpcountProcedure.execute(entity), x + 18, y + 4, -1);
	}
}
