/*
 * A long-cast geo-school spell that, once cast, gives the caster itself a mob effect looked up by
 * id in BuiltInRegistries.f_256974_, with amplifier 0. The effect's length in ticks comes from
 * getDuration, which getUniqueInfo also uses, so the tooltip time matches the applied effect.
 * Casting opens with the charge animation and ends with the stomp animation.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;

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

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class EarthshatterSpell extends AbstractSpell {
    private final ResourceLocation spellId = new ResourceLocation("gtbcs_geomancy_plus", "earthshatter");

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The tooltip passes the same getDuration ticks through Utils.timeFromTicks with 1 as its
        // second argument.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.effect_length", Utils.timeFromTicks(getDuration(caster, spellLevel), 1))
        );
    }

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(45)
            .build();

    /**
     * A castTime of 30 goes with the LONG cast type. Mana cost and spell power grow per level on
     * top of the base values set here.
     */
    public EarthshatterSpell() {
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 10;
        this.spellPowerPerLevel = 5;
        this.castTime = 30;
        this.baseManaCost = 20;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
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
        // The duration is computed once and given to the effect instance. The effect lands on the
        // caster, not on any target.
        int effectDuration = getDuration(entity, spellLevel);
        entity.m_7292_(new MobEffectInstance(BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("mowziesmobs:geomancy")), effectDuration, 0));
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    public  int getDuration(LivingEntity entity, int spellLevel) {
        // The int cast binds to the spell power alone, so its fraction is dropped before
        // multiplying. A power of 15.7 becomes 15, giving 400 + 300 = 700 ticks, and any power
        // below 1 leaves 400.
        return 400 + ((int) getSpellPower(spellLevel, entity) * 20); // Just going to use getSpellPower() for duration.
    }

    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.CHARGE_ANIMATION;
    }

    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.STOMP;
    }
}
