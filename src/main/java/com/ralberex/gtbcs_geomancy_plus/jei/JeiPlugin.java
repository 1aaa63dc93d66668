/*
 * Registers this mod as a JEI plugin and attaches an information page to seven of the mod's items.
 * Each page's text comes from a key of the form item.gtbcs_geomancy_plus.<name>.guide.
 */
package com.ralberex.gtbcs_geomancy_plus.jei;

import com.ralberex.gtbcs_geomancy_plus.init.GGItems;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * JEI finds this class through this annotation; without it neither method below is called.
 */
@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "jei_plugin");
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each item comes from its registry holder through get(), so this only works once item
        // registration has finished. The measure_of_stone key leaves out the _lore suffix that the
        // field name uses. Every key needs an entry in the language files for the page to show
        // readable text.
        registration.addItemStackInfo(new ItemStack(GGItems.BLUFF_INSTRUCTION_MANUAL.get()), Component.m_237115_("item.gtbcs_geomancy_plus.bluff_instruction_manual.guide"));
        registration.addItemStackInfo(new ItemStack(GGItems.CODEX_OF_SHATTERED_HORIZONS.get()), Component.m_237115_("item.gtbcs_geomancy_plus.codex_of_shattered_horizons.guide"));
        registration.addItemStackInfo(new ItemStack(GGItems.GEO_ECHO.get()), Component.m_237115_("item.gtbcs_geomancy_plus.geo_echo.guide"));
        registration.addItemStackInfo(new ItemStack(GGItems.RING_OF_THE_RESOUNDING_EARTH.get()), Component.m_237115_("item.gtbcs_geomancy_plus.ring_of_the_resounding_earth.guide"));
        registration.addItemStackInfo(new ItemStack(GGItems.BRACELET_OF_INVERSION.get()), Component.m_237115_("item.gtbcs_geomancy_plus.bracelet_of_inversion.guide"));
        registration.addItemStackInfo(new ItemStack(GGItems.THE_STONECALLER.get()), Component.m_237115_("item.gtbcs_geomancy_plus.the_stonecaller.guide"));
        registration.addItemStackInfo(new ItemStack(GGItems.MEASURE_OF_STONE_LORE.get()), Component.m_237115_("item.gtbcs_geomancy_plus.measure_of_stone.guide"));
    }
}
