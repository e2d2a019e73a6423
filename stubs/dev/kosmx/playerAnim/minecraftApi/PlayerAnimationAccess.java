// Stand-in for PlayerAnimator's PlayerAnimationAccess: each client player gets the layers of every registered
// factory on first access; all layers are ticked at the end of each client tick.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerAnimationAccess {
	private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new HashMap<>();
	static {
		MinecraftForge.EVENT_BUS.register(PlayerAnimationAccess.class);
	}

	public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
		return DATA.computeIfAbsent(player, PlayerAssociatedAnimationData::new);
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		if (event.phase == TickEvent.Phase.END)
			for (PlayerAssociatedAnimationData d : List.copyOf(DATA.values()))
				d.layers.values().forEach(IAnimation::tick);
	}

	public static class PlayerAssociatedAnimationData {
		private final Map<ResourceLocation, IAnimation> layers = new HashMap<>();

		PlayerAssociatedAnimationData(AbstractClientPlayer player) {
			PlayerAnimationFactory.ANIMATION_DATA_FACTORY.factories.forEach((id, factory) -> {
				IAnimation layer = factory.invoke(player);
				// Sets the owner field, which only this stub's ModifierLayer has, so that its
				// printout names the player.
				if (layer instanceof ModifierLayer<?> m)
					m.owner = player.toString();
				layers.put(id, layer);
			});
		}

		public IAnimation get(ResourceLocation id) {
			return layers.get(id);
		}
	}
}
