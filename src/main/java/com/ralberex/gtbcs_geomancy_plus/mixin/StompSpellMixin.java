/*
 * Mixes into StompSpell and overrides getSchoolType to return GGSchools.GEO, so the spell counts
 * as part of the geo school.
 */
package com.ralberex.gtbcs_geomancy_plus.mixin;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.spells.nature.StompSpell;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(StompSpell.class)
public abstract class StompSpellMixin extends AbstractSpell {
    @Override
    public SchoolType getSchoolType() {
        return GGSchools.GEO.get();
    }
}
