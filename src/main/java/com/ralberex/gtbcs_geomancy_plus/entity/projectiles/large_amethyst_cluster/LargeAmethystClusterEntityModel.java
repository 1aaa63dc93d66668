/*
 * GeckoLib model that points every cluster, whatever its state, at one fixed geometry file, one
 * texture and one animation file in the gtbcs_geomancy_plus namespace.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.large_amethyst_cluster;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LargeAmethystClusterEntityModel extends GeoModel<LargeAmethystClusterEntity> {
    public static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/large_cluster.geo.json");
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/large_amethyst_cluster/amethyst.png");
    /**
     * This file must define the idle animation that the entity's controller loops.
     */
    public static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/large_cluster.animation.json");

    @Override
    public ResourceLocation getModelResource(LargeAmethystClusterEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(LargeAmethystClusterEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(LargeAmethystClusterEntity animatable) {
        return animationResource;
    }
}
