/*
 * Tells GeckoLib where to find the pillar's geometry, texture and animation files. The same three
 * fixed resource locations come back for every entity, whatever argument is passed.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.obsidian_wall_pillar;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WallPillarEntityModel extends GeoModel<WallPillarEntity> {
    /**
     * These constants are shared by all instances. The getters ignore their argument and return
     * them unchanged.
     */
    public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/wall_pillar.geo.json");
    public static final ResourceLocation textureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/wall_pillar/wall_pillar.png");
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/wall_pillar.animation.json");

    @Override
    public ResourceLocation getModelResource(WallPillarEntity object) { return modelResource; }

    @Override
    public ResourceLocation getTextureResource(WallPillarEntity object) { return textureResource; }

    @Override
    public ResourceLocation getAnimationResource(WallPillarEntity animatable) { return animationResource; }
}
