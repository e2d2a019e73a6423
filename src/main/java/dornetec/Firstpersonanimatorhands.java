/*
 * Applies a fixed rotation and translation to each first-person hand while the player hangs on a
 * wall. Each render of a hand starts from twelve zero offsets. When the capability flag is set,
 * the X rotation of both hands is raised to 4 degrees. The pose stack is then multiplied by Z, X
 * and Y rotations, followed by a translation, for the hand being drawn.
 */
package dornetec;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class Firstpersonanimatorhands {
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // Unlike the other hand handlers, a missing capability skips the frame instead of falling
        // back to default variables.
        MovementArrowsModVariables.PlayerVariables variables = player.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (variables == null) return;

        // The suffix r is a rotation in degrees and p is a translation offset; zero values leave
        // the pose unchanged.
        double MainHandZr = 0;
        double MainHandXr = 0;
        double MainHandYr = 0;
        double MainHandZp = 0;
        double MainHandXp = 0;
        double MainHandYp = 0;
        double OffHandZr = 0;
        double OffHandXr = 0;
        double OffHandYr = 0;
        double OffHandZp = 0;
        double OffHandXp = 0;
        double OffHandYp = 0;

        if (variables.ishangingtowall) {
            MainHandXr = 4;
            OffHandXr = 4;
        }
        
        PoseStack ps = event.getPoseStack();
        if (event.getHand() == InteractionHand.MAIN_HAND) {
            // Order matters: the rotations are applied Z, then X, then Y, and the translation
            // happens in the rotated frame, so reordering changes where the hand ends up.
            ps.m_252781_(Axis.f_252403_.m_252977_((float) MainHandZr));
            ps.m_252781_(Axis.f_252529_.m_252977_((float) MainHandXr));
            ps.m_252781_(Axis.f_252436_.m_252977_((float) MainHandYr));
            ps.m_85837_(MainHandXp, MainHandYp, MainHandZp);
        } else if (event.getHand() == InteractionHand.OFF_HAND) {
            ps.m_252781_(Axis.f_252403_.m_252977_((float) OffHandZr));
            ps.m_252781_(Axis.f_252529_.m_252977_((float) OffHandXr));
            ps.m_252781_(Axis.f_252436_.m_252977_((float) OffHandYr));
            ps.m_85837_(OffHandXp, OffHandYp, OffHandZp);
        }
    }

}
