package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws SeismicRideEntity with SeismicRideEntityModel and the pulsing SeismicRideEntityLayer on
 * top. The ride is a living entity, so GeckoLib already turns it by its body yaw.
 */
public class SeismicRideEntityRenderer extends GeoEntityRenderer<SeismicRideEntity> {

    public SeismicRideEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SeismicRideEntityModel());
        addRenderLayer(new SeismicRideEntityLayer(this));
    }
}
