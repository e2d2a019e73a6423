/*
 * Declares six sound events in a deferred register under "dornetec". Each one is built by
 * SoundEvent.m_262824_ from a ResourceLocation in the same namespace. The string inside each
 * supplier repeats the registry name, so both must change together to keep the event's location
 * equal to its registry id.
 */
package dornetec.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MovementArrowsModSounds {

	/**
	 * Sound events are created lazily under the "dornetec" namespace once this register is
	 * attached to the mod bus.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dornetec");

	/**
	 * The supplier runs once when the register fires. Callers share the resulting SoundEvent
	 * through WALLJUMPSFXSOUND.get() instead of constructing their own.
	 */
	public static final RegistryObject<SoundEvent> WALLJUMPSFXSOUND = REGISTRY.register("walljumpsfxsound", () -> SoundEvent.m_262824_(new ResourceLocation("dornetec", "walljumpsfxsound")));

	public static final RegistryObject<SoundEvent> SMASHJUMPSMOL = REGISTRY.register("smashjumpsmol", () -> SoundEvent.m_262824_(new ResourceLocation("dornetec", "smashjumpsmol")));

	public static final RegistryObject<SoundEvent> SMASHJUMPSMOLHEAVY = REGISTRY.register("smashjumpsmolheavy", () -> SoundEvent.m_262824_(new ResourceLocation("dornetec", "smashjumpsmolheavy")));

	public static final RegistryObject<SoundEvent> SMASHEXPLOSIONSFX = REGISTRY.register("smashexplosionsfx", () -> SoundEvent.m_262824_(new ResourceLocation("dornetec", "smashexplosionsfx")));

	public static final RegistryObject<SoundEvent> SLIDEJUMPSOUND = REGISTRY.register("slidejumpsound", () -> SoundEvent.m_262824_(new ResourceLocation("dornetec", "slidejumpsound")));

	// Looked up by id ("dornetec:parrysound") by the parry handlers.
	public static final RegistryObject<SoundEvent> PARRYSOUND = REGISTRY.register("parrysound", () -> SoundEvent.m_262824_(new ResourceLocation("dornetec", "parrysound")));


}
