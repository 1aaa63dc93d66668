// Stand-in for Iron's InkItem: ink of a spell rarity, used in scroll trades.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.world.item.Item;

public class InkItem extends Item {
    private final SpellRarity rarity;

    public InkItem(SpellRarity rarity) {
        super(new Item.Properties());
        this.rarity = rarity;
    }

    public SpellRarity getRarity() {
        return rarity;
    }
}
