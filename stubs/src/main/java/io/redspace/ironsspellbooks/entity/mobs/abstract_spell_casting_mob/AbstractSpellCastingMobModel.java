// Stand-in for Iron's AbstractSpellCastingMobModel: the GeckoLib model of the wizard mobs, with Iron's default geometry.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.model.GeoModel;

public abstract class AbstractSpellCastingMobModel extends GeoModel<AbstractSpellCastingMob> {
    public static final ResourceLocation MODEL = new ResourceLocation("irons_spellbooks", "geo/abstract_casting_mob.geo.json");

    @Override
    public ResourceLocation getModelResource(AbstractSpellCastingMob object) { return MODEL; }
}
