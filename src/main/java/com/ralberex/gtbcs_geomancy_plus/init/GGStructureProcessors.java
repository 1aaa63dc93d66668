/*
 * Registers the structure processor type for the geomancer tower foundation processor under this
 * mod's namespace. Structure data can then name it by id and have it decoded with that processor's
 * codec. Nothing is added until register receives the mod event bus.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.worldgen.GeomancerTowerFoundationProcessor;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class GGStructureProcessors {
    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS =
            DeferredRegister.create(Registries.f_256983_, "gtbcs_geomancy_plus");

    public static void register(IEventBus eventBus) {
        PROCESSORS.register(eventBus);
    }

    /**
     * The outer lambda is the supplier the deferred register calls. The inner lambda is the
     * StructureProcessorType itself, whose single method returns the processor's codec.
     */
    public static final RegistryObject<StructureProcessorType<GeomancerTowerFoundationProcessor>> GEOMANCER_TOWER_FOUNDATION =
            PROCESSORS.register("geomancer_tower_foundation", () -> () -> GeomancerTowerFoundationProcessor.CODEC);
}
