/*
 * Gives GeckoLib the fixed model, texture and animation files for every resonator, whatever the
 * entity's state. Each getter returns one shared constant, so this model reads nothing from the
 * entity it is asked about.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ResonatorEntityModel extends GeoModel<ResonatorEntity> {
    
    /**
     * Asset paths live under the gtbcs_geomancy_plus namespace, and ResonatorEntity's animation
     * names must match the animation file.
     */
    public static final ResourceLocation modelResource = 
        new ResourceLocation("gtbcs_geomancy_plus", "geo/resonator.geo.json");
    
    public static final ResourceLocation textureResource = 
        new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/resonator/resonator.png");
    
    public static final ResourceLocation animationResource = 
        new ResourceLocation("gtbcs_geomancy_plus", "animations/resonator.animation.json");

    @Override
    public ResourceLocation getModelResource(ResonatorEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ResonatorEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ResonatorEntity animatable) {
        return animationResource;
    }
}
