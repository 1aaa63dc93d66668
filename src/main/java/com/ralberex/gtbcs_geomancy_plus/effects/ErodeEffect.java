/*
 * Defines a harmful mob effect that lowers the same two attributes Aegis raises, a vanilla one and
 * spell resistance, with modifiers that grow with the effect's level.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ErodeEffect extends MobEffect {
    public ErodeEffect() {
        super(MobEffectCategory.HARMFUL, 9127187);
        // MULTIPLY_TOTAL multiplies the final value by one plus the scaled amount: at amplifier 0
        // the factor is 0.975, and at amplifier 3 it is 1 - 0.1 = 0.9.
        this.m_19472_(Attributes.f_22284_, "5f1c0a6e-2d3b-4e8a-9c71-3b6e8d4f2a10", -0.025, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(AttributeRegistry.SPELL_RESIST.get(), "a83e7d52-61c4-4f9b-b0d2-7e4c19f5b6c3", -0.0125, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
