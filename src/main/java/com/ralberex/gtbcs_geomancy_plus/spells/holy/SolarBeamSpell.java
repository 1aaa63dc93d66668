/*
 * Defines a holy spell that fires at once. onCast spawns a solar beam entity at the caster, aimed
 * from the caster's facing angles and given damage from getDamage, then puts a casting effect on
 * the caster. The tooltip uses the same getDamage plus a fixed addend. Every damage source the
 * spell hands out has its invulnerability frames set to zero.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.holy;

import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSolarBeamEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.spelllib.spells.AbstractUniqueSpell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class SolarBeamSpell extends AbstractUniqueSpell {

    private final ResourceLocation spellId = new ResourceLocation("gtbcs_geomancy_plus", "solar_beam");

    /**
     * Rare minimum rarity, three levels and a 12 second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(12)
            .build();

    /**
     * Mana is a flat 50 with no per-level increase, and the zero cast time matches the instant
     * cast type.
     */
    public SolarBeamSpell() {
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 50;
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
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);

        // Beam starts at chest height and follows the caster's head yaw and pitch (in radians)
        ExtendedSolarBeamEntity solarBeam = new ExtendedSolarBeamEntity(GGEntities.EXTENDED_SOLAR_BEAM.get(), world, entity, entity.m_20185_(), entity.m_20186_() + 1.2f, entity.m_20189_(), (float) ((entity.f_20885_ + 90) * Math.PI / 180), (float) (-entity.m_146909_() * Math.PI / 180), 55);
        // Angles reach the beam in radians: yaw is shifted by 90 degrees before conversion and
        // pitch is negated, so the beam's axis lines up with where the caster looks.
        solarBeam.setHasPlayer(true);
        // The damage is computed once at cast time and stored as a float on the beam, so the beam
        // keeps that value after it is spawned.
        solarBeam.setDamageMob(getDamage(spellLevel, entity));
        // The beam is fully configured before it is added, so it never exists in the world without
        // its damage.
        world.m_7967_(solarBeam);

        // 80 ticks is four seconds at amplifier 3; the two false flags make it non-ambient and
        // hide its particles.
        entity.m_7292_(new MobEffectInstance(GGEffects.CASTING_EFFECT.get(), 80, 3, false, false));
    }

    /**
     * Spell power scaled by 2.65; a spell power of 2 gives 5.3.
     */
    private float getDamage(int spellLevel, LivingEntity entity) {
        return getSpellPower(spellLevel, entity) * 2.65f;
    }

    /**
     * Used only by the tooltip, where it is added to getDamage: with spell power 2 the shown value
     * is 5.3 + 1.85 = 7.15, while onCast passes only getDamage to the beam.
     */
    private float getDefaultDamage() {
        return 1.85f;
    }

    @Override
    public SpellDamageSource getDamageSource(Entity projectile, Entity attacker) {
        // With zero invulnerability frames, one hit can follow another at once instead of being
        // ignored during the target's hurt cooldown.
        return super.getDamageSource(projectile, attacker).setIFrames(0);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation((this.getDamage(spellLevel, caster) + this.getDefaultDamage()), 2)),
                Component.m_237113_("§9GTBC'S Geomancy Plus")
        );
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.PREPARE_CROSS_ARMS;
    }
}
