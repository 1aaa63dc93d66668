/*
 * Implements a long-cast geo-school spell that spawns a moving SeismicRideEntity four units ahead
 * of the caster and starts a timer effect on them. While the cast charges, each server tick draws
 * inward block particles at the spot where the ride will appear. On completion, spawnSeismicRide
 * places and configures the entity, with forward speed from spell power and a lifetime from
 * getDuration. onCast then applies SEISMIC_RIDE_TIMER_EFFECT for 220 ticks less than that
 * lifetime.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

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
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class SeismicSurfSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("gtbcs_geomancy_plus", "seismic_surf");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(90.0)
            .build();

    public SeismicSurfSpell() {
        this.manaCostPerLevel = 40;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 30;
        this.baseManaCost = 40;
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_RUMBLE_1.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get());
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity caster, @Nullable MagicData playerMagicData) {
        // Recomputed every tick, so the converging particles track the caster's facing up to the
        // moment of the cast.
        Vec3 spawnPosition = calculateSpawnPosition(caster, getSpawnOffset());

        AdvancedSphereParticleManager.spawnParticles(level,
                spawnPosition.f_82479_,
                spawnPosition.f_82480_ + 0.5,
                spawnPosition.f_82481_,
                2,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()),
                ParticleDirection.INWARD,
                3,
                false
        );

        // Calls the base tick after the particles so any shared per-tick behaviour still runs.
        super.onServerCastTick(level, spellLevel, caster, playerMagicData);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        spawnSeismicRide(level, caster, spellLevel);

        // The effect is 220 shorter than the value given to setMaxAge. Level 1 gives 1050 − 220 =
        // 830 ticks, and level 3 gives 1950 − 220 = 1730.
        int appliedDuration = getDuration(spellLevel) - 220;

        // Amplifier 0 with ambient and particles off, so the effect shows only as an icon.
        caster.m_7292_(new MobEffectInstance(
                GGEffects.SEISMIC_RIDE_TIMER_EFFECT.get(),
                appliedDuration,
                0,
                false,  // Ambient
                false,  // Show particles
                true   // Show icon
        ));

        super.onCast(level, spellLevel, caster, castSource, playerMagicData);
    }

    private void spawnSeismicRide(Level level, LivingEntity caster, int spellLevel) {
        // Same spot as the cast-tick particles, recomputed from the caster's facing at the moment
        // of the cast.
        Vec3 spawnPosition = calculateSpawnPosition(caster, getSpawnOffset());

        AdvancedSphereParticleManager.spawnParticles(level,
                spawnPosition.f_82479_,
                spawnPosition.f_82480_ + 0.5,
                spawnPosition.f_82481_,
                50,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()),
                ParticleDirection.OUTWARD,
                5,
                false
        );

        // The caster's m_146908_ is copied into m_146922_ and 0 is passed to m_146926_, so the
        // ride takes the caster's heading without the caster's m_146926_ tilt.
        SeismicRideEntity seismicRide = new SeismicRideEntity(level, caster);
        seismicRide.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
        seismicRide.m_146922_(caster.m_146908_());
        seismicRide.m_146926_(0.0F);
        // Speed grows linearly with spell power; for example, a spell power of 2 gives 0.35 + 0.5
        // = 0.85.
        seismicRide.setForwardSpeed(getForwardVelocity(caster, spellLevel));
        seismicRide.setMaxAge(getDuration(spellLevel));

        level.m_7967_(seismicRide);
    }

    /**
     * Only the first and third components of m_20154_ are scaled and added, with 0 for the middle
     * one. They are not renormalised, so the horizontal distance equals offset times the length of
     * those two components alone.
     */
    private Vec3 calculateSpawnPosition(LivingEntity caster, double offset) {
        Vec3 lookDirection = caster.m_20154_();
        return caster.m_20182_().m_82520_(
                lookDirection.f_82479_ * offset,
                0,
                lookDirection.f_82481_ * offset
        );
    }

    private double getSpawnOffset() {
        return 4.0;
    }

    /**
     * In ticks, since the tooltip formats it with timeFromTicks. Level 1 gives 1050 and level 3
     * gives 1950. The timer effect in onCast is derived from this value.
     */
    public int getDuration(int spellLevel) {
        return 600 + (450 * spellLevel);
    }

    public float getForwardVelocity(LivingEntity caster, int spellLevel) {
        return 0.35f + getSpellPower(spellLevel, caster) * 0.25F;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.STOMP;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Velocity and duration are taken from the same helpers used to configure the ride.
        // Duration is shown to one decimal place.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.forward_velocity",
                        Utils.stringTruncation(getForwardVelocity(caster, spellLevel), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.duration",
                        Utils.timeFromTicks(getDuration(spellLevel), 1)),
                Component.m_237113_("§9GTBC'S Geomancy Plus")
        );
    }
}
