package dornetec.network;

import java.util.function.Supplier;

import dornetec.MovementArrowsMod;
import dornetec.procedures.WallhangonkeyusedProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

// Key message: type 0 is a press, type 1 a release; pressedms is how long the key was held.
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class WallHangkeyMessage {
	/**
	 * Both fields travel as 4-byte ints.
	 */
	int type, pressedms;

	public WallHangkeyMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	/**
	 * Reads in the order buffer writes, so the two must change together.
	 */
	public WallHangkeyMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(WallHangkeyMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(WallHangkeyMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The work runs on the main server thread; getSender is the player who sent the key.
		context.enqueueWork(() -> pressAction(context.getSender(), message.type, message.pressedms));
		context.setPacketHandled(true);
	}

	// Runs on the server from the message and on the client directly from the key.
	public static void pressAction(Player entity, int type, int pressedms) {
		// Press and release both flip the toggle, so it is on while the key is held.
		WallhangonkeyusedProcedure.execute(entity);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Registered in common setup; both sides must reach this in the same order for the IDs to
		// match.
		MovementArrowsMod.addNetworkMessage(WallHangkeyMessage.class, WallHangkeyMessage::buffer, WallHangkeyMessage::new, WallHangkeyMessage::handler);
	}
}
