// Stand-in for Iron's IBackwardsCompatDefaultNbtItem: items that fill a new stack's default NBT (ItemStack calls setupItem).
package io.redspace.ironsspellbooks.api.backwards_compat;

import net.minecraft.world.item.ItemStack;

public interface IBackwardsCompatDefaultNbtItem {
    void setupItem(ItemStack stack);
}
