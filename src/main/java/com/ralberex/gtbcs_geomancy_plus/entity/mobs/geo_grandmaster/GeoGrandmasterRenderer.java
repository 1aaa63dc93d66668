/*
 * Renders this mob through the shared spell-casting mob renderer, giving each renderer instance
 * its own new GeoGrandmasterModel to draw with.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class GeoGrandmasterRenderer extends AbstractSpellCastingMobRenderer {

    public GeoGrandmasterRenderer(EntityRendererProvider.Context context) {
        super(context, new GeoGrandmasterModel());
    }
}
