/*
 * Toggles the wallhangheldown capability flag each time it is called, provided the enablewallhang
 * attribute's m_22115_ value is 1, and syncs the change. WallHangProcedure reads this flag both to
 * start a hang and to end it.
 */
package dornetec.procedures;

import static dornetec.network.MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class WallhangonkeyusedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enablewallhang"))).m_22115_() == 1) {
			// With no capability, the fallback reads false, but ifPresent then writes nothing, so
			// the call has no effect.
			if (!(entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new MovementArrowsModVariables.PlayerVariables()).wallhangheldown)) {
				{
					boolean _setval = true;
					entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.wallhangheldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else {
				{
					boolean _setval = false;
					entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.wallhangheldown = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
