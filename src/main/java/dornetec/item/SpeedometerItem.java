package dornetec.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Has no behaviour of its own beyond these properties.
 */
public class SpeedometerItem extends Item {
	public SpeedometerItem() {
		// A single carried item; with one in the hotbar the speedometer overlay shows.
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}
}
