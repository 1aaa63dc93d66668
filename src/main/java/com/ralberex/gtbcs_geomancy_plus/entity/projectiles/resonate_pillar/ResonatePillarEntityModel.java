/*
 * Gives GeckoLib the resonate pillar's geometry, base texture and animation as fixed resource
 * locations that are identical for every entity instance.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ResonatePillarEntityModel extends GeoModel<ResonatePillarEntity> {
    public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/resonate_pillar.geo.json");
    public static final ResourceLocation textureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/resonate_pillar/resonate_pillar.png");
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/resonate_pillar.animation.json");

    /**
     * The base texture never changes with stage. Stage-dependent glow comes from
     * ResonatePillarEntityLayer, which draws its own textures over the model these files describe.
     */
    @Override
    public ResourceLocation getModelResource(ResonatePillarEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ResonatePillarEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ResonatePillarEntity animatable) {
        return animationResource;
    }
}
