/*
 * Renders the geomancer through the shared spell-casting mob renderer, backed by a new
 * GeomancerModel created for each renderer instance.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.mobs.geomancer;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class GeomancerRenderer extends AbstractSpellCastingMobRenderer {

    public GeomancerRenderer(EntityRendererProvider.Context context) {
        super(context, new GeomancerModel());
    }
}
