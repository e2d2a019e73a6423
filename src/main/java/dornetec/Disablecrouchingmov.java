/*
 * Clears the sneak input on the client at each movement-input update while the player is on the
 * ground sliding fast, or is smashing, so the crouch key has no effect during those moves.
 */
package dornetec;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dornetec", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Disablecrouchingmov {
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onMovementInputUpdate(MovementInputUpdateEvent event) {
		LocalPlayer entity = Minecraft.m_91087_().f_91074_;
		// Nothing happens when there is no local player, or when the player is flying or gliding
		// with elytra.
		if(entity == null || entity.m_150110_().f_35935_ || entity.m_21255_())
			return;
		MovementArrowsModVariables.PlayerVariables playervars = entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables());
		// && binds tighter than ||, so this reads (on ground, speed over 2, not crawling from a
		// slide, slide key held) or smashing, and then also needs sneak pressed; e.g. speed 3 on
		// the ground with slide held and sneak down clears sneak.
		if((entity.m_20096_() && playervars.currentplayerspeed > 2 && !playervars.Crawlstatefromslide && playervars.SlidingHeldDown || playervars.playersmashingfallmasg) && event.getInput().f_108573_) { 
			event.getInput().f_108573_ = false;
		}
	}
}
