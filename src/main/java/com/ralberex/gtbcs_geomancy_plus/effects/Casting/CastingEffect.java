package com.ralberex.gtbcs_geomancy_plus.effects.Casting;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Slows a caster while a spell is channelled, as Slowness does: -15% movement speed per level,
 * MULTIPLY_TOTAL, so amplifier 3 gives -60%. CastingClientHandler keeps the FOV from narrowing
 * with it.
 */
public class CastingEffect extends MobEffect {
    public CastingEffect() {
        super(MobEffectCategory.NEUTRAL, 9127187);
        this.m_19472_(Attributes.f_22279_, "56523d94-5f15-422b-ac06-6d0c591d4f69", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
