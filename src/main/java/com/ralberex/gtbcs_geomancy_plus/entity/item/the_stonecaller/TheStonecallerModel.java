/*
 * Gives GeckoLib the staff's geometry, texture and animation locations. Each getter ignores the
 * stack it is handed and returns one constant, so TheStonecallerRenderer resolves the same three
 * files for every stack it draws.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.item.the_stonecaller;

import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Every stack shares these fixed resources. The animation file must hold the "cast" animation that
 * TheStonecallerItem triggers.
 */
public class TheStonecallerModel extends GeoModel<TheStonecallerItem> {

    /**
     * These exact paths appear in the expected render line of ClientRenderingTest, so moving a
     * file means changing both the constant and that assertion.
     */
    public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/the_stonecaller.geo.json");
    public static final ResourceLocation textureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/item/the_stonecaller/the_stonecaller.png");
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/the_stonecaller.animation.json");

    @Override
    public ResourceLocation getModelResource(TheStonecallerItem object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(TheStonecallerItem object) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(TheStonecallerItem animatable) {
        return animationResource;
    }
}
