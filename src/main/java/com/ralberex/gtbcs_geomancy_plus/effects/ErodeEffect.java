package com.ralberex.gtbcs_geomancy_plus.effects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * MULTIPLY_TOTAL scales the final value by (1 + amount) after the other modifiers, so -0.025 turns
 * 20 into 19.5.
 */
public class ErodeEffect extends MobEffect {
    public ErodeEffect() {
        super(MobEffectCategory.BENEFICIAL, 9127187);
        this.m_19472_(Attributes.f_22284_, "d02b791e-7e81-4c37-87bc-0910a3547f5a", -0.025, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_((Attribute)AttributeRegistry.SPELL_RESIST.get(), "37caba2e-b03e-4c06-908e-d6508a2b905d", -0.0125, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
