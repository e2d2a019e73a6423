/*
 * Declares a plain item with no behaviour of its own, using only base Item properties with common
 * rarity.
 */
package dornetec.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class DashmovementarrowsfulladvancementitemItem extends Item {
	public DashmovementarrowsfulladvancementitemItem() {
		super(new Item.Properties().m_41487_(0).m_41497_(Rarity.COMMON));
	}
}
