/*
 * Defines an instant geomancy spell that gives the caster one timed effect from
 * GGEffects.TREMOR_STEP_EFFECT. The effect's length grows with spell level and its amplifier grows
 * with spell power. getDuration and getAmplifier supply both the applied effect and the tooltip.
 * The speed-bonus helpers derive their figure from that same amplifier, so changing either formula
 * changes the effect and the displayed numbers together.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class TremorStepSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "tremor_step");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(75)
            .build();

    public TremorStepSpell() {
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 40;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Duration and amplifier are computed once, when the effect instance is built, so a later
        // change in the caster's spell power does not alter an effect already applied.
        entity.m_7292_(new MobEffectInstance(GGEffects.TREMOR_STEP_EFFECT.get(), getDuration(spellLevel), getAmplifier(entity, spellLevel)));
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    public int getDuration(int spellLevel) {
        // Grows by 200 ticks per level from a base of 200: level 1 gives 400 ticks, level 3 gives
        // 800.
        return  200 + (spellLevel * 200);
    }

    public int getAmplifier(LivingEntity caster, int spellLevel) {
        // The cast to int truncates: a spell power of 2 gives 1.5 + 3.0 = 4.5, stored as amplifier
        // 4. Spell power comes from getSpellPower with the caster, so caster stats can shift the
        // result between casts.
        return (int) (1.5 + getSpellPower(spellLevel, caster) * 1.5);
    }

    public float getSpeedBonusPercentage(LivingEntity caster, int spellLevel) {
        // Uses the same amplifier as the applied effect, so the shown bonus follows it. The effect
        // counts amplifier + 1 steps: amplifier 3 gives 0.1, shown as "10.0%".
        int amplifier = getAmplifier(caster, spellLevel);
        return (amplifier + 1) * 0.025f; // 2.5% per effect level
    }

    public String getSpeedBonusString(LivingEntity caster, int spellLevel) {
        float speedBonus = getSpeedBonusPercentage(caster, spellLevel);
        // Scales the fraction to a percentage with one decimal: amplifier 4 gives (4 + 1) × 0.025
        // = 0.125, shown as "12.5%". String.format uses the default locale, so the decimal
        // separator can differ.
        return String.format("%.1f%%", speedBonus * 100);
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.STOMP;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Each line is a translation key filled with a value from the same helpers the cast uses.
        // The amplifier is truncated to two decimals and the duration is converted from ticks.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.aoe_damage", Utils.stringTruncation(getAmplifier(caster, spellLevel), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.speed_bonus", getSpeedBonusString(caster, spellLevel)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.effect_length", Utils.timeFromTicks(getDuration(spellLevel), 1)),
                Component.m_237113_("§9FENNICK'S Geomancy Plus"));
    }
}
