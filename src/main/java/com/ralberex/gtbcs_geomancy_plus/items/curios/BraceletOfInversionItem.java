/*
 * Defines an epic-rarity curio for the bracelet slot whose only behaviour here is its tooltip. The
 * potency reduction is exposed statically so other code can read it without an item instance.
 */
package com.ralberex.gtbcs_geomancy_plus.items.curios;

import com.ralberex.gtbcs_geomancy_plus.api.compat.Curios;
import com.ralberex.gtbcs_geomancy_plus.api.util.GGGeneralUtil;

import io.redspace.ironsspellbooks.item.curios.SimpleDescriptiveCurio;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class BraceletOfInversionItem extends SimpleDescriptiveCurio {

    public static float getPotencyReduction() {
        return potencyReduction;
    }

    /**
     * Stored as a fraction. The tooltip converts it with floatToPercent, so players never see the
     * raw float.
     */
    private static final float potencyReduction = .70f;
    public BraceletOfInversionItem() {
        super((new Item.Properties()).m_41487_(1).m_41497_(Rarity.EPIC), Curios.BRACELET_SLOT);
    }

    @Override
    public List<Component> getDescriptionLines(ItemStack stack) {
        // The second line fills its translation's placeholder with the formatted reduction, so
        // changing the constant also changes the tooltip text.
        return List.of(Component.m_237115_("item.gtbcs_geomancy_plus.bracelet_of_inversion.desc").m_130940_(ChatFormatting.GREEN),
                Component.m_237110_("item.gtbcs_geomancy_plus.bracelet_of_inversion.desc1", GGGeneralUtil.floatToPercent(getPotencyReduction())).m_130940_(ChatFormatting.BLUE));

    }
}
