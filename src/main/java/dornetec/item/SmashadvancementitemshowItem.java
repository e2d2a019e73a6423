/*
 * Declares a plain item with no behaviour of its own, built from base Item properties.
 */
package dornetec.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class SmashadvancementitemshowItem extends Item {
	public SmashadvancementitemshowItem() {
		super(new Item.Properties().m_41487_(0).m_41497_(Rarity.COMMON));
	}
}
