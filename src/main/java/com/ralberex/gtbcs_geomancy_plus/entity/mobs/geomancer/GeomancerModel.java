/*
 * Spell-casting mob model that always returns one fixed geomancer texture and the shared
 * casting_animations.json file, both in the gtbcs_geomancy_plus namespace, whichever mob instance
 * it is asked about.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.mobs.geomancer;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

public class GeomancerModel extends AbstractSpellCastingMobModel {
    /**
     * Built once as static constants, so every model instance hands out the same two locations.
     */
    public static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/geomancer.png");
    public static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "animations/casting_animations.json");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(AbstractSpellCastingMob object) {
        return ANIMATION;
    }
}
