/*
 * Registers client renderer factories for the mod's entity types during Forge's renderer
 * registration event. Each call pairs a type looked up from GGEntities with a constructor
 * reference, which the event keeps and calls later to build that type's renderer. The mod's own
 * mobs and projectiles use renderer classes from their own packages. The extended and summoned
 * types reuse renderers from the Mowzie's Mobs library. The registry entries read with get() must
 * already exist, which Forge ensures before this event fires.
 */
package com.ralberex.gtbcs_geomancy_plus.render;

import com.bobmowzie.mowziesmobs.client.render.entity.RenderEarthSpike;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderNothing;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSolarBeam;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSunstrike;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderUmvuthana;
import com.ralberex.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster.GeoGrandmasterRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.mobs.geomancer.GeomancerRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.crying_obsidian_cluster.CryingObsidianClusterEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt.DripstoneBoltEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder.ErodingBoulderEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.large_amethyst_cluster.LargeAmethystClusterEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.obsidian_wall_pillar.WallPillarEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar.PetrivisePillarEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.ResonatorEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntityRenderer;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed only on the client, so a dedicated server never loads the renderer classes referenced
 * below. The MOD bus is used because renderer registration is a mod lifecycle event rather than a
 * game event.
 */
@Mod.EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GGEntityRenderers {

    /**
     * A new entity type needs its own line here, or the client has no renderer registered for it
     * from this class.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference must accept the renderer provider context, and its renderer's
        // entity type must fit the registered type, or the call does not compile.
        event.registerEntityRenderer(GGEntities.GEOMANCER_ENTITY.get(), GeomancerRenderer::new);
        event.registerEntityRenderer(GGEntities.GEO_GRANDMASTER_ENTITY.get(), GeoGrandmasterRenderer::new);
        event.registerEntityRenderer(GGEntities.TREMOR_SPIKE.get(), TremorSpikeEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.ERODING_BOULDER.get(), ErodingBoulderEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.CHUNKER.get(), ChunkerEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.SEISMIC_RIDE.get(), SeismicRideEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.DRIPSTONE_BOLT.get(), DripstoneBoltEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.RESONATE_PILLAR.get(), ResonatePillarEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.RESONATOR.get(), ResonatorEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.PETRIVISE_PILLAR.get(), PetrivisePillarEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.OBSIDIAN_WALL_PILLAR.get(), WallPillarEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.LARGE_AMETHYST_CLUSTER.get(), LargeAmethystClusterEntityRenderer::new);
        event.registerEntityRenderer(GGEntities.CRYING_OBSIDIAN_CLUSTER.get(), CryingObsidianClusterEntityRenderer::new);
        // These four extended types reuse the library's sunstrike, solar beam, RenderNothing and
        // earth spike renderer classes as they are, with no renderer of this mod's own.
        event.registerEntityRenderer(GGEntities.EXTENDED_SUNSTRIKE.get(), RenderSunstrike::new);
        event.registerEntityRenderer(GGEntities.EXTENDED_SOLAR_BEAM.get(), RenderSolarBeam::new);
        event.registerEntityRenderer(GGEntities.EXTENDED_FISSURE.get(), RenderNothing::new);
        event.registerEntityRenderer(GGEntities.EXTENDED_EARTH_SPIKE.get(), RenderEarthSpike::new);
        // Both summoned umvuthana types share one renderer class, and each gets its own
        // registration with the same constructor reference.
        event.registerEntityRenderer(GGEntities.SUMMONED_UMVUTHANA_RAPTOR.get(), RenderUmvuthana::new);
        event.registerEntityRenderer(GGEntities.SUMMONED_UMVUTHANA_CRANE.get(), RenderUmvuthana::new);
    }
}
