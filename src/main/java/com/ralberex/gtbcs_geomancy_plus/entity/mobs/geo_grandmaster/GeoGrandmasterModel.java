/*
 * Supplies the grandmaster's GeckoLib model, texture and animation locations. Each getter ignores
 * its argument and returns a fixed constant, so every instance shares one set of assets.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

public class GeoGrandmasterModel extends AbstractSpellCastingMobModel {

    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo/geo_grandmaster.geo.json");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/geo_grandmaster.png");
    /**
     * Animations come from a shared casting_animations file, not from one named for this mob.
     */
    public static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/casting_animations.json");

    @Override
    public ResourceLocation getModelResource(AbstractSpellCastingMob object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(AbstractSpellCastingMob object) {
        return ANIMATION;
    }
}
