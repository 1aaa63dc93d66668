/*
 * Defines a beneficial mob effect that raises the mod's geo spell power attribute.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class GeoSpellPowerEffect extends MobEffect {
    public GeoSpellPowerEffect() {
        super(MobEffectCategory.BENEFICIAL,16698342 );
        // The amount is scaled by amplifier plus one, so amplifier 0 adds 5% of base and amplifier
        // 2 adds 15%.
        this.m_19472_(GGAttributes.GEO_SPELL_POWER.get(), "227be0e4-b9c4-4f06-9069-6cbf48ad5c24", 0.05, AttributeModifier.Operation.MULTIPLY_BASE);

    }
}
