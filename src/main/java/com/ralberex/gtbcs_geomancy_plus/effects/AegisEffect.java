/*
 * Defines a beneficial mob effect that raises two attributes while it is active: a vanilla one and
 * Iron's Spellbooks spell resistance. Each is raised through a modifier that grows with the
 * effect's level.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AegisEffect extends MobEffect {
    public AegisEffect() {
        super(MobEffectCategory.BENEFICIAL, 9127187);
        // MULTIPLY_BASE adds the base value times the amount, and a mob effect scales 0.025 by
        // amplifier plus one, so amplifier 1 adds 5% of base.
        this.m_19472_(Attributes.f_22284_, "d02b791e-7e81-4c37-87bc-0910a3547f5a", 0.025, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(AttributeRegistry.SPELL_RESIST.get(), "37caba2e-b03e-4c06-908e-d6508a2b905d", 0.0125, AttributeModifier.Operation.MULTIPLY_BASE);
    }
}
