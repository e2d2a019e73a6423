/*
 * Sends the client's four movement-key states to the server every player tick and stores them in
 * the sender's player-variables capability, where the air-movement procedures read the A and D
 * flags. One message type goes over one channel and is registered in a static initializer. The
 * client tick builds a MovementKeyUpdatePacket, encode writes it, decode rebuilds it on the
 * server, and handle copies the flags on the main thread and syncs them.
 */
package dornetec.procedures;

import java.util.function.Supplier;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber
public class KeyhandlerProcedure {
    /**
     * Channel dornetec:main reports version 1.0, and both predicates return true, so the version
     * check accepts every peer.
     */
    private static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("dornetec", "main"), () -> "1.0", s -> true, s -> true);

    static {
        // Message ids count from 0, so this packet gets id 0 and a further registration would take
        // 1.
        int id = 0;
        PACKET_HANDLER.registerMessage(id++, MovementKeyUpdatePacket.class, MovementKeyUpdatePacket::encode, MovementKeyUpdatePacket::decode, MovementKeyUpdatePacket::handle);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
        // Returns early unless it is the END phase and the level's f_46443_ is true.
        if (!(event.phase == TickEvent.Phase.END && event.player.m_20193_().f_46443_))
            return;

        Player player = event.player;
        if (player == null) return;

        // The four key bindings are read from the client's options each tick, and their m_90857_
        // state is sent whether or not it changed since the last tick.
        KeyMapping forwardKey = Minecraft.m_91087_().f_91066_.f_92085_;
        KeyMapping backwardKey = Minecraft.m_91087_().f_91066_.f_92087_;
        KeyMapping leftKey = Minecraft.m_91087_().f_91066_.f_92086_;
        KeyMapping rightKey = Minecraft.m_91087_().f_91066_.f_92088_;

        boolean forwardPressed = forwardKey.m_90857_();
        boolean backwardPressed = backwardKey.m_90857_();
        boolean leftPressed = leftKey.m_90857_();
        boolean rightPressed = rightKey.m_90857_();

        // Send the detected key states to the server
        PACKET_HANDLER.send(PacketDistributor.SERVER.noArg(), new MovementKeyUpdatePacket(forwardPressed, backwardPressed, leftPressed, rightPressed));
    }

    // Packet class for sending movement key states to the server
    public static class MovementKeyUpdatePacket {
        private final boolean forwardPressed;
        private final boolean backwardPressed;
        private final boolean leftPressed;
        private final boolean rightPressed;

        public MovementKeyUpdatePacket(boolean forwardPressed, boolean backwardPressed, boolean leftPressed, boolean rightPressed) {
            this.forwardPressed = forwardPressed;
            this.backwardPressed = backwardPressed;
            this.leftPressed = leftPressed;
            this.rightPressed = rightPressed;
        }

        /**
         * Writes four booleans in a fixed order. decode must read them back in the same order, or
         * flags would swap, for example forward landing in backward.
         */
        public static void encode(MovementKeyUpdatePacket packet, FriendlyByteBuf buffer) {
            buffer.writeBoolean(packet.forwardPressed);
            buffer.writeBoolean(packet.backwardPressed);
            buffer.writeBoolean(packet.leftPressed);
            buffer.writeBoolean(packet.rightPressed);
        }

        public static MovementKeyUpdatePacket decode(FriendlyByteBuf buffer) {
            return new MovementKeyUpdatePacket(
                    buffer.readBoolean(),
                    buffer.readBoolean(),
                    buffer.readBoolean(),
                    buffer.readBoolean()
            );
        }

        public static void handle(MovementKeyUpdatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // enqueueWork defers the capability change to the main thread. getSender is null when
            // no player sent the packet, and then nothing is updated.
            context.enqueueWork(() -> {
                Player player = context.getSender();
                if (player == null) return;

                // Update the player's capability with the movement key states
                player.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
                    // Right maps to the D flag and left to LOCALDASHVARIABLEA, matching the push
                    // directions of the two air-movement procedures. Syncing runs only after all
                    // four flags are set.
                    vars.localdashvariableW = packet.forwardPressed;
                    vars.localdashvaraibleS = packet.backwardPressed;
                    vars.localdashvariableD = packet.rightPressed;
                    vars.LOCALDASHVARIABLEA = packet.leftPressed;
                    vars.syncPlayerVariables(player);
                });
            });
            // The packet is marked handled right away, before the queued work runs.
            context.setPacketHandled(true);
        }
    }
}
