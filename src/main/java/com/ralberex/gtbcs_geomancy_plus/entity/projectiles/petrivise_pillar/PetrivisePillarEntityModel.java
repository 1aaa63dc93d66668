/*
 * Supplies GeckoLib with fixed resource locations for the petrivise pillar's geometry, texture and
 * animation, returning the same constant for every entity instance regardless of its state.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PetrivisePillarEntityModel extends GeoModel<PetrivisePillarEntity> {
    public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/petrivise_pillar.geo.json");
    public static final ResourceLocation textureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/petrivise_pillar/petrivise_pillar.png");
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/petrivise.animation.json");

    /**
     * Each of the three getters ignores its entity argument, so changing which files a pillar uses
     * only means editing these static fields.
     */
    @Override
    public ResourceLocation getModelResource(PetrivisePillarEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(PetrivisePillarEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(PetrivisePillarEntity animatable) {
        return animationResource;
    }



}
