/*
 * Points GeckoLib at fixed geometry, texture and animation files in the mod's namespace for the
 * boulder projectile, so every instance looks the same whatever its state. The animation file must
 * define "idle_loop", the only animation the entity asks for.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ErodingBoulderEntityModel extends GeoModel<ErodingBoulderEntity> {

    /**
     * These paths are resolved against the mod's assets; the renderer's emissive layer uses a
     * separate texture in the same folder.
     */
    public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/small_boulder.geo.json");
    public static final ResourceLocation textureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/small_boulder/small_boulder.png");
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/small_boulder.animation.json");

    @Override
    public ResourceLocation getModelResource(ErodingBoulderEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ErodingBoulderEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ErodingBoulderEntity animatable) {
        return animationResource;
    }

}
