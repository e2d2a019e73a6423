/*
 * Declares five items in a deferred item register under the "dornetec" namespace. Each supplier
 * builds its item class only when the register fires. Other code reaches an item through the get()
 * of its matching RegistryObject.
 */
package dornetec.init;

import dornetec.item.DashmovementarrowsfulladvancementitemItem;
import dornetec.item.LikeapebbleonwatericonItem;
import dornetec.item.MovementArrowsIconItem;
import dornetec.item.SmashadvancementitemshowItem;
import dornetec.item.SpeedometerItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MovementArrowsModItems {

	/**
	 * All items are created lazily under the "dornetec" namespace once this register is
	 * attached to the mod bus.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "dornetec");

	/**
	 * The registry string, not the field or class name, sets the id, so this item is
	 * "dornetec:dornetec_icon". Changing the string changes the id that saved worlds refer to.
	 */
	public static final RegistryObject<Item> DORNETEC_ICON = REGISTRY.register("dornetec_icon", () -> new MovementArrowsIconItem());

	public static final RegistryObject<Item> LIKEAPEBBLEONWATERICON = REGISTRY.register("likeapebbleonwatericon", () -> new LikeapebbleonwatericonItem());

	public static final RegistryObject<Item> SMASHADVANCEMENTITEMSHOW = REGISTRY.register("smashadvancementitemshow", () -> new SmashadvancementitemshowItem());

	public static final RegistryObject<Item> DASHMOVEMENTARROWSFULLADVANCEMENTITEM = REGISTRY.register("dashmovementarrowsfulladvancementitem", () -> new DashmovementarrowsfulladvancementitemItem());

	public static final RegistryObject<Item> SPEEDOMETER = REGISTRY.register("speedometer", () -> new SpeedometerItem());


}
