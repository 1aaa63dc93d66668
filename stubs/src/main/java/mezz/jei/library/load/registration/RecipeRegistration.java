// Stand-in for JEI's recipe registration: keeps every item's information pages for lookup.
package mezz.jei.library.load.registration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class RecipeRegistration implements IRecipeRegistration {
    /** Information lines per item, in registration order. */
    public final Map<Item, List<Component>> info = new LinkedHashMap<>();

    @Override
    public void addItemStackInfo(ItemStack stack, Component... descriptionComponents) {
        info.computeIfAbsent(stack.m_41720_(), item -> new ArrayList<>()).addAll(Arrays.asList(descriptionComponents));
    }
}
