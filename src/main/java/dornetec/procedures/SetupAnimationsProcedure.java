/*
 * On client setup, registers an empty ModifierLayer for every player under
 * dornetec:player_animation with priority 42. It also defines the message a server sends to make
 * clients play a named animation on one player's layer. The message travels as a component, an int
 * entity id and a boolean, and is read back in that same order. The handler finds the player in
 * the client level, fetches the layer registered here, and swaps in a keyframe player unless the
 * layer is still playing and override is false.
 */
package dornetec.procedures;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * Gives every player the animation layer dornetec:player_animation, which the procedures play
 * their animations on.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SetupAnimationsProcedure {
	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// Each player gets a fresh layer of its own; it stays inactive until the handler below
		// sets an animation on it.
		PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(new ResourceLocation("dornetec", "player_animation"), 42, player -> new ModifierLayer<>());
	}

	/**
	 * Sent by the server to each client: player target plays dornetec:animation, unless the layer
	 * is busy and override is false. Registered on MovementArrowsMod.PACKET_HANDLER by the mod's
	 * constructor.
	 */
	public static record MovementArrowsModAnimationMessage(Component animation, int target, boolean override) {
		public MovementArrowsModAnimationMessage(FriendlyByteBuf buffer) {
			// The read order must match buffer(): the component, then the int, then the boolean.
			this(buffer.m_130238_(), buffer.readInt(), buffer.readBoolean());
		}

		public static void buffer(MovementArrowsModAnimationMessage message, FriendlyByteBuf buffer) {
			buffer.m_130083_(message.animation);
			buffer.writeInt(message.target);
			buffer.writeBoolean(message.override);
		}

		// Only a client (no sender) plays it.
		public static void handler(MovementArrowsModAnimationMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			if (context.getSender() == null)
				context.enqueueWork(() -> {
					// target is an entity id; if it is not a client player in the current level,
					// the message is dropped.
					if (Minecraft.m_91087_().f_91073_.m_6815_(message.target) instanceof AbstractClientPlayer player) {
						ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>) PlayerAnimationAccess.getPlayerAssociatedData(player).get(new ResourceLocation("dornetec", "player_animation"));
						// Null if no layer is stored for this player under that id.
						if (layer != null && (message.override || !layer.isActive()))
							layer.setAnimation(new KeyframeAnimationPlayer(PlayerAnimationRegistry.getAnimation(new ResourceLocation("dornetec", message.animation.getString()))));
					}
				});
			// The packet is marked handled on both sides, even where nothing was queued.
			context.setPacketHandled(true);
		}
	}
}
