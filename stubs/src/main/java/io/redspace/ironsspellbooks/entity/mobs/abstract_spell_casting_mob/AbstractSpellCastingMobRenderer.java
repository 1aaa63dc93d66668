// Stand-in for Iron's AbstractSpellCastingMobRenderer: the GeckoLib renderer shared by the wizard mobs.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public abstract class AbstractSpellCastingMobRenderer extends GeoEntityRenderer<AbstractSpellCastingMob> {
    public AbstractSpellCastingMobRenderer(EntityRendererProvider.Context context, AbstractSpellCastingMobModel model) {
        super(context, model);
        this.shadowRadius = 0.5f;
    }
}
