/*
 * Mixes into EarthquakeSpell and replaces its getSchoolType, so the spell reports the mod's GEO
 * school from GGSchools instead of its own school.
 */
package com.ralberex.gtbcs_geomancy_plus.mixin;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.spells.nature.EarthquakeSpell;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(EarthquakeSpell.class)
public abstract class EarthquakeMixin extends AbstractSpell {

    @Override
    public SchoolType getSchoolType() {
        return GGSchools.GEO.get();
    }
}
