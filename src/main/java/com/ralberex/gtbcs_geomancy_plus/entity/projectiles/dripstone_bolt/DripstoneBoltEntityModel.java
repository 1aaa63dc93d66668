/*
 * Maps every dripstone bolt to fixed GeckoLib resources. Each getter ignores its argument and
 * returns a static constant, so all bolts share the same geometry, texture and animation files.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DripstoneBoltEntityModel extends GeoModel<DripstoneBoltEntity> {

    public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/dripstone_bolt.geo.json");
    public static final ResourceLocation textureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/dripstone_bolt/dripstone_bolt.png");
    /**
     * This file must define the traveling_loop animation, which DripstoneBoltEntity's controller
     * sets on every call of its predicate.
     */
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/dripstone_bolt.animation.json");

    @Override
    public ResourceLocation getModelResource(DripstoneBoltEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(DripstoneBoltEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(DripstoneBoltEntity animatable) {
        return animationResource;
    }
}
