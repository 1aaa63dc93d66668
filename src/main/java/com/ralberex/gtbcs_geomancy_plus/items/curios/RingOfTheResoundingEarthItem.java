/*
 * Defines an epic-rarity curio whose behaviour here is a two-line tooltip. It takes its slot from
 * Iron's Spells' own Curios class rather than from the compat class the bracelet uses.
 */
package com.ralberex.gtbcs_geomancy_plus.items.curios;

import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.curios.SimpleDescriptiveCurio;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class RingOfTheResoundingEarthItem extends SimpleDescriptiveCurio {
    public RingOfTheResoundingEarthItem() {
        super((new Item.Properties()).m_41487_(1).m_41497_(Rarity.EPIC), Curios.RING_SLOT);
    }

    @Override
    public List<Component> getDescriptionLines(ItemStack stack) {
        // Both lines are fixed translation keys with no arguments, the first green and the second
        // blue.
        return List.of(Component.m_237115_("item.gtbcs_geomancy_plus.ring_of_the_resounding_earth.desc").m_130940_(ChatFormatting.GREEN),
                Component.m_237115_("item.gtbcs_geomancy_plus.ring_of_the_resounding_earth.desc1").m_130940_(ChatFormatting.BLUE));

    }

}
