/*
 * When the experimental slide animation setting is on, eases the first-person hands toward
 * configured rotations and offsets while the player slides. Sliding needs one of three
 * persistent-data tags plus the slide key held. A shared start timestamp is set on the first hand
 * render of a slide and cleared when sliding stops. Each render turns the elapsed time into a 0 to
 * 1 progress, which scales every configured value before it is applied to the pose stack of the
 * hand being drawn.
 */
package dornetec;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dornetec.configuration.SlidearmrotationmovementarrowsConfiguration;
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
public class Slidefirstpersonhands {
    /**
     * Milliseconds at which the current slide was first rendered, or -1 when no slide is in
     * progress; both hands share it across frames.
     */
    private static long startTime = -1;

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // Boolean.TRUE.equals treats a null setting as disabled. While the setting is disabled,
        // the timer is neither started nor reset.
        if (Boolean.TRUE.equals(SlidearmrotationmovementarrowsConfiguration.ENABLESLIDEXPERIMENTALANIMATIONS.get())) {
            // Check tags AND capability
            boolean isSliding = player.getPersistentData().m_128471_("movementarrowslidehit")
                || player.getPersistentData().m_128471_("movementarrowslidetag")
                || player.getPersistentData().m_128471_("hasbeenslidinmovementarrowsnbtagslideanim");

            MovementArrowsModVariables.PlayerVariables variables = player.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new MovementArrowsModVariables.PlayerVariables());

            // The tags alone are not enough: the slide key must also be held, and default
            // variables stand in if the capability is absent.
            isSliding &= variables.SlidingHeldDown;

            // Start/stop animation timer
            if (isSliding) {
                // Only the first sliding frame records the start, so later frames measure elapsed
                // time from that moment.
                if (startTime == -1) startTime = System.currentTimeMillis();
            } else {
                startTime = -1; // reset
            }

            if (isSliding) {
                // Config rotations/positions
                double MainHandZr = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDROTATIONZ.get();
                double MainHandXr = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDROTATIONX.get();
                double MainHandYr = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDROTATIONY.get();
                double MainHandZp = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDPOSITIONZ.get();
                double MainHandXp = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDPOSITIONX.get();
                double MainHandYp = SlidearmrotationmovementarrowsConfiguration.SLIDEMAINHANDPOSITIONY.get();

                double OffHandZr = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDROTATIONZ.get();
                double OffHandXr = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDROTATIONX.get();
                double OffHandYr = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDROTATIONY.get();
                double OffHandZp = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDPOSITIONZ.get();
                double OffHandXp = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDPOSITIONX.get();
                double OffHandYp = SlidearmrotationmovementarrowsConfiguration.SLIDEOFFHANDPOSITIONY.get();

                // Animation progress
                long duration = SlidearmrotationmovementarrowsConfiguration.POSITIONTIMESLIDETHINGCOOL.get().longValue();
                // A zero or negative duration becomes 1 ms, which avoids division by zero and
                // makes the pose reach its full value almost at once.
                if (duration <= 0) duration = 1;
                long elapsedTime = System.currentTimeMillis() - startTime;
                // Progress grows linearly and is capped at 1. With a 200 ms duration, 50 ms in
                // gives 0.25, so a configured 40 degree rotation is applied as 10 degrees, and
                // from 200 ms onward the full 40 is applied.
                float progress = Math.min(1f, (float) elapsedTime / duration);

                PoseStack poseStack = event.getPoseStack();

                // The rotations go Z, X, Y before the translation, so the position offsets are
                // measured in the rotated frame.
                if (event.getHand() == InteractionHand.MAIN_HAND) {
                    poseStack.m_252781_(Axis.f_252403_.m_252977_((float)(progress * MainHandZr)));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_((float)(progress * MainHandXr)));
                    poseStack.m_252781_(Axis.f_252436_.m_252977_((float)(progress * MainHandYr)));
                    poseStack.m_252880_((float)(progress * MainHandXp), (float)(progress * MainHandYp), (float)(progress * MainHandZp));
                } else if (event.getHand() == InteractionHand.OFF_HAND) {
                    poseStack.m_252781_(Axis.f_252403_.m_252977_((float)(progress * OffHandZr)));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_((float)(progress * OffHandXr)));
                    poseStack.m_252781_(Axis.f_252436_.m_252977_((float)(progress * OffHandYr)));
                    poseStack.m_252880_((float)(progress * OffHandXp), (float)(progress * OffHandYp), (float)(progress * OffHandZp));
                }
            }
        }
    }
}
