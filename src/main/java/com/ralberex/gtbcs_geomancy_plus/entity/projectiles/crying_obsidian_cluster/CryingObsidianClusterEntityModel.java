/*
 * Tells GeckoLib which files to load for a crying obsidian cluster. The three getters ignore the
 * entity they receive and return fixed ResourceLocation constants, so every instance shares one
 * geometry, one base texture and one animation set. The geometry and animation point at the
 * generic large_cluster files, and only the texture is specific to crying obsidian.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.crying_obsidian_cluster;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CryingObsidianClusterEntityModel extends GeoModel<CryingObsidianClusterEntity> {

    public static final ResourceLocation modelResource =
            new ResourceLocation("gtbcs_geomancy_plus", "geo/large_cluster.geo.json");
    public static final ResourceLocation textureResource =
            new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/large_amethyst_cluster/crying_obsidian_cluster.png");
    public static final ResourceLocation animationResource =
            new ResourceLocation("gtbcs_geomancy_plus", "animations/large_cluster.animation.json");

    @Override
    public ResourceLocation getModelResource(CryingObsidianClusterEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(CryingObsidianClusterEntity object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(CryingObsidianClusterEntity animatable) {
        return animationResource;
    }
}
