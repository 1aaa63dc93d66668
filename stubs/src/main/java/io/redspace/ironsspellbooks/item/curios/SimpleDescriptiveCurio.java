// Stand-in for Iron's SimpleDescriptiveCurio: a curio for one slot whose slot tooltip lists its description lines.
package io.redspace.ironsspellbooks.item.curios;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class SimpleDescriptiveCurio extends CurioBaseItem {
    protected final String slotIdentifier;

    public SimpleDescriptiveCurio(Item.Properties properties, String slotIdentifier) {
        super(properties);
        this.slotIdentifier = slotIdentifier;
    }

    public SimpleDescriptiveCurio(Item.Properties properties) {
        this(properties, null);
    }

    public List<Component> getDescriptionLines(ItemStack stack) {
        return List.of();
    }

    /** An empty line, "When worn in <slot>:" in gold, then the description lines. */
    @Override
    public List<Component> getSlotsTooltip(List<Component> tooltips, ItemStack stack) {
        List<Component> lines = new ArrayList<>(tooltips);
        if (slotIdentifier != null) {
            lines.add(Component.m_237119_());
            lines.add(Component.m_237115_("curios.modifiers." + slotIdentifier).m_130940_(ChatFormatting.GOLD));
        }
        lines.addAll(getDescriptionLines(stack));
        return lines;
    }
}
