/*
 * Supplies GeckoLib with fixed geometry, texture and animation locations for the Seismic Ride
 * entity, all under the gtbcs_geomancy_plus namespace. Each getter ignores the entity passed in
 * and returns the same shared constant, so every instance uses identical base assets, and any glow
 * comes from the emissive layer drawn on top.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SeismicRideEntityModel extends GeoModel<SeismicRideEntity> {
	public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/seismic_ride.geo.json");
    public static final ResourceLocation textureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/seismic_ride/seismic_ride.png");
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/seismic_ride.animation.json");

    @Override
    public ResourceLocation getModelResource(SeismicRideEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(SeismicRideEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(SeismicRideEntity animatable) {
        return animationResource;
    }
}
