/*
 * Sets up the mod when the loader constructs it, and holds the mod id. The constructor takes the
 * mod event bus, adds the commonSetup and GGModSetup::init listeners, and registers every deferred
 * registry and registration helper on that bus. It then registers this instance on the Forge game
 * bus. The id helper builds resource locations in this namespace. commonSetup, onServerStarting
 * and onClientSetup have empty bodies, so they are hooks only.
 */
package com.ralberex.gtbcs_geomancy_plus;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGCreativeTabs;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGItems;
import com.ralberex.gtbcs_geomancy_plus.init.GGLootModifiers;
import com.ralberex.gtbcs_geomancy_plus.init.GGParticles;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.init.GGStructureProcessors;
import com.ralberex.gtbcs_geomancy_plus.setup.GGModSetup;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * Forge matches the annotation value against the mod id and creates one instance of this class
 * when the mod loads.
 */
@Mod(GeomancyPlusMod.MODID)
public class GeomancyPlusMod {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "gtbcs_geomancy_plus";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    public GeomancyPlusMod() {
        // Register the commonSetup method for modloading
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Both setup listeners are added before any registry so they are in place when the bus
        // later fires its lifecycle events.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(GGModSetup::init);
        // Register items, spells and creative tabs
        GGCreativeTabs.REGISTRY.register(modEventBus);
        // Each holder only attaches its deferred register to the mod bus here; entries are created
        // later, when the bus fires its registration events, so these calls must happen during
        // construction.
        GGSpells.register(modEventBus);
        GGEffects.register(modEventBus);
        GGEntities.register(modEventBus);
        GGAttributes.ATTRIBUTES.register(modEventBus);
        GGSchools.GG_SCHOOLS.register(modEventBus);
        GGItems.ITEMS.register(modEventBus);
        GGParticles.register(modEventBus);
        GGLootModifiers.register(modEventBus);
        GGStructureProcessors.register(modEventBus);
        // Register ourselves for server and other game events on the Forge bus
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Example: id("geo") gives gtbcs_geomancy_plus:geo, the same location GGSchools builds for its
     * school.
     */
    public static ResourceLocation id(@NotNull String path) {
        return ResourceLocation.fromNamespaceAndPath(GeomancyPlusMod.MODID, path);
    }

    // Currently does nothing
    private void commonSetup(final FMLCommonSetupEvent event) {}

    /**
     * The Forge bus finds this method only because the constructor registers this instance, so it
     * must stay non-static.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {}


    /**
     * Loaded only on the client distribution and subscribed to the mod bus, so client-only setup
     * can go here without reaching a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {}
    }
}
