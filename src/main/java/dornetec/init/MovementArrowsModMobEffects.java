/*
 * Creates a mob effect deferred register under "dornetec" with a single entry,
 * "smashactivatedpotioneffect". Its effect object is built only when the register fires and is
 * reached through the RegistryObject's get().
 */
package dornetec.init;

import dornetec.potion.SmashactivatedpotioneffectMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MovementArrowsModMobEffects {

	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "dornetec");

	public static final RegistryObject<MobEffect> SMASHACTIVATEDPOTIONEFFECT = REGISTRY.register("smashactivatedpotioneffect", () -> new SmashactivatedpotioneffectMobEffect());

}
