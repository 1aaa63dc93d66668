package com.ralberex.gtbcs_geomancy_plus.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class GGCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "gtbcs_geomancy_plus");

    /**
     * The icon and the item list are suppliers, so the items are looked up only when the tab is
     * built or shown, after item registration.
     */
    public static final RegistryObject<CreativeModeTab> GEOMANCY_TAB = REGISTRY.register("geomancy_plus", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.gtbcs_geomancy_plus"))
            .m_257737_(() -> new ItemStack(GGItems.THE_STONECALLER.get()))
            .m_257501_((parameters, output) -> {
                // Listed in this order in the tab.
                output.m_246326_(GGItems.THE_STONECALLER.get());
                output.m_246326_(GGItems.GEO_ECHO.get());
                output.m_246326_(GGItems.RING_OF_THE_RESOUNDING_EARTH.get());
                output.m_246326_(GGItems.BRACELET_OF_INVERSION.get());
                output.m_246326_(GGItems.MEASURE_OF_STONE_LORE.get());
                output.m_246326_(GGItems.BLUFF_INSTRUCTION_MANUAL.get());
                output.m_246326_(GGItems.CODEX_OF_SHATTERED_HORIZONS.get());
            })
            .m_257652_());
}
