package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.items.curios.BraceletOfInversionItem;
import com.ralberex.gtbcs_geomancy_plus.items.curios.GeoEchoCurio;
import com.ralberex.gtbcs_geomancy_plus.items.curios.RingOfTheResoundingEarthItem;
import com.ralberex.gtbcs_geomancy_plus.items.lore.MeasureOfStoneItem;
import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry paths are the item ids, and the lang and JEI keys are built from them, so renaming one
 * orphans stacks already saved and its texts.
 */
public class GGItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "gtbcs_geomancy_plus");

    //Curios
    public static final RegistryObject<Item> GEO_ECHO = ITEMS.register("geo_echo", () -> new GeoEchoCurio(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> RING_OF_THE_RESOUNDING_EARTH = ITEMS.register("ring_of_the_resounding_earth", RingOfTheResoundingEarthItem::new);
    public static final RegistryObject<Item> BRACELET_OF_INVERSION = ITEMS.register("bracelet_of_inversion", BraceletOfInversionItem::new);

    //Books
    /**
     * The registry path is "measure_of_stone", without the "_lore" of the field name.
     */
    public static final RegistryObject<Item> MEASURE_OF_STONE_LORE = ITEMS.register("measure_of_stone", () -> new MeasureOfStoneItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    /**
     * Plain items with no behaviour of their own. The manual is what the grandmaster gives for the
     * Measure of Stone; both are explained only by their JEI pages.
     */
    public static final RegistryObject<Item> BLUFF_INSTRUCTION_MANUAL = ITEMS.register("bluff_instruction_manual", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> CODEX_OF_SHATTERED_HORIZONS = ITEMS.register("codex_of_shattered_horizons", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    //Staves
    public static final RegistryObject<Item> THE_STONECALLER = ITEMS.register("the_stonecaller", TheStonecallerItem::new);
}
