// Stand-in for JEI's IRecipeRegistration: where a plugin adds recipes and item information pages.
package mezz.jei.api.registration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IRecipeRegistration {
    /** Adds an information page (the given lines) to the stack's item. */
    void addItemStackInfo(ItemStack stack, Component... descriptionComponents);
}
