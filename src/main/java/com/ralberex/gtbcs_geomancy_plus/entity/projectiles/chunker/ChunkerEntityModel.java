/*
 * Tells GeckoLib which geometry, texture and animation files draw a chunker entity, returning the
 * same fixed resource locations for every instance.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ChunkerEntityModel extends GeoModel<ChunkerEntity> {

    /**
     * All three point at boulder assets in this mod's namespace and are built once, so each lookup
     * below returns the same shared object.
     */
    public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/boulder.geo.json");
    public static final ResourceLocation textureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/boulder/boulder.png");
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/boulder.animation.json");

    /**
     * The entity argument is ignored, so every chunker uses identical assets whatever its state.
     */
    @Override
    public ResourceLocation getModelResource(ChunkerEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ChunkerEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ChunkerEntity animatable) {
        return animationResource;
    }
}
