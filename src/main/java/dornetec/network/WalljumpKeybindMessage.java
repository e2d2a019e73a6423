/*
 * Carries the wall jump key's events from client to server as two ints, type and then pressedms.
 * handler runs pressAction for the sending player on the main thread. A press calls
 * WalljumpProcedure with the level, three values read from the player, and the player, while a
 * release is ignored. The message registers itself on the shared channel during common setup.
 */
package dornetec.network;

import java.util.function.Supplier;

import dornetec.MovementArrowsMod;
import dornetec.procedures.WalljumpProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

// Key message: type 0 is a press, type 1 a release; pressedms is how long the key was held.
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class WalljumpKeybindMessage {
	int type, pressedms;

	public WalljumpKeybindMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	public WalljumpKeybindMessage(FriendlyByteBuf buffer) {
		// The fields are read back in the same order buffer writes them.
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(WalljumpKeybindMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(WalljumpKeybindMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// enqueueWork keeps the procedure off the network thread, and getSender supplies the
		// player who pressed the key.
		context.enqueueWork(() -> pressAction(context.getSender(), message.type, message.pressedms));
		context.setPacketHandled(true);
	}

	// Runs on the server from the message and on the client directly from the key.
	public static void pressAction(Player entity, int type, int pressedms) {
		Level world = entity.m_9236_();
		// Only type 0 acts, and pressedms is not used. The three values are read at handling time
		// from the server's copy of the player.
		if (type == 0)
			WalljumpProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		MovementArrowsMod.addNetworkMessage(WalljumpKeybindMessage.class, WalljumpKeybindMessage::buffer, WalljumpKeybindMessage::new, WalljumpKeybindMessage::handler);
	}
}
