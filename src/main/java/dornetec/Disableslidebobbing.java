/*
 * During first-person hand rendering, resets the top entry of the hand pose stack when any of
 * three slide tags is set in the local player's persistent data and the slide key is held.
 */
package dornetec;

import com.mojang.blaze3d.vertex.PoseStack;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dornetec", value = Dist.CLIENT)
public class Disableslidebobbing {
	@SubscribeEvent
	public static void onRenderHand(RenderHandEvent event) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null) {return;}
		// Any one of the three persistent-data flags counts as sliding. The capability check below
		// also needs the key held, and uses default variables if the capability is absent.
		if (player.getPersistentData().m_128471_("movementarrowslidehit") || player.getPersistentData().m_128471_("movementarrowslidetag") || player.getPersistentData().m_128471_("hasbeenslidinmovementarrowsnbtagslideanim")) {
            MovementArrowsModVariables.PlayerVariables variables = player.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables());
					
            if (variables.SlidingHeldDown) {
                PoseStack ps = event.getPoseStack();
                // Popping and then pushing replaces the top pose with a fresh copy of the one
                // beneath it, which drops any transforms applied to that entry before this handler
                // ran.
                ps.m_85849_();
                ps.m_85836_();
            }
        }
	}

}
