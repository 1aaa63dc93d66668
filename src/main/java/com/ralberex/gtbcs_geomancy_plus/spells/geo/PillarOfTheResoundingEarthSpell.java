/*
 * Implements a long-cast geo-school spell whose finished cast replaces the caster's own nearby
 * ResonatePillarEntity with a new one placed ahead of them. During the cast, each server tick
 * draws inward block particles at the future spawn spot and, on every fifth tick of remaining cast
 * time, a light screen shake. onCast then removes the caster's existing pillars within 64 units,
 * spawns and configures the new pillar, and triggers a stronger shake. The pillar's damage,
 * lifetime, shockwave radius and erode amplifier come from per-level helpers that getUniqueInfo
 * also uses, so the tooltip shows the same values the spawned pillar receives.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.spells.GGSpellAnimations;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;
import com.ralberex.spelllib.particle.AdvancedCylinderParticleManager;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class PillarOfTheResoundingEarthSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "pillar_of_the_resounding_earth");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(6)
            .setCooldownSeconds(75)
            .build();

    public PillarOfTheResoundingEarthSpell() {
        this.manaCostPerLevel = 30;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 20;
        this.baseManaCost = 70;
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return GGSpellAnimations.RESONATE_PILLAR_CHARGE;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return GGSpellAnimations.RESONATE_PILLAR_CAST;
    }

    @Override
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        // Returns the level's plain cast time without looking at the entity, so the entity
        // argument, which may be null, has no effect on the duration.
        return getCastTime(spellLevel);
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity caster, @Nullable MagicData magicData) {
        // The spot is recomputed every tick, so the marker particles follow the caster's current
        // facing and sit where spawnResonatePillar will place the pillar if the facing holds.
        Vec3 spawnPosition = calculateSpawnPosition(caster, getSpawnOffset());

        AdvancedSphereParticleManager.spawnParticles(level,
                spawnPosition.f_82479_, spawnPosition.f_82480_ + 0.5, spawnPosition.f_82481_,
                3,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50137_.m_49966_()),
                ParticleDirection.INWARD,
                2.5,
                false
        );

        // magicData may be null, which skips the shake. The +1 makes remaining values 19, 14, 9
        // and 4 pass the modulo test, so the shake fires once every five ticks.
        if (magicData != null && (magicData.getCastDurationRemaining() + 1) % 5 == 0) {
            GSLScreenShakeEntity.createScreenShake(level, caster.m_20182_(), 12f, 0.008f, 6, 0, 0, false);
        }

        super.onServerCastTick(level, spellLevel, caster, magicData);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        // Old pillars are removed before the new one is spawned; in the reverse order the fresh
        // pillar would match the owner query and be removed at once.
        removeExistingPillars(level, caster, 64.0);
        spawnResonatePillar(level, caster, spellLevel);

        // This shake is stronger than the per-tick one (20f and 0.03f against 12f and 0.008f) and
        // passes true where the tick shake passes false.
        GSLScreenShakeEntity.createScreenShake(level, caster.m_20182_(), 20f, 0.03f, 5, 5, 5, true);

        super.onCast(level, spellLevel, caster, castSource, magicData);
    }

    /**
     * The query box is a cube with a half-side of radius, and the loop below narrows it to a
     * sphere. With radius 64, a pillar near a box corner can be about 110.9 away, so it is found
     * but kept.
     */
    private void removeExistingPillars(Level level, LivingEntity caster, double radius) {
        Vec3 casterPos = caster.m_20182_();
        AABB searchArea = new AABB(
                casterPos.f_82479_ - radius, casterPos.f_82480_ - radius, casterPos.f_82481_ - radius,
                casterPos.f_82479_ + radius, casterPos.f_82480_ + radius, casterPos.f_82481_ + radius
        );

        // The predicate keeps only entities for which m_6084_ is true and whose getSummoner() is
        // non-null with an m_20148_ equal to the caster's. Pillars owned by other entities are
        // never touched.
        List<ResonatePillarEntity> existingPillars = level.m_6443_(
                ResonatePillarEntity.class,
                searchArea,
                entity -> entity != null && entity.m_6084_() &&
                        entity.getSummoner() != null &&
                        entity.getSummoner().m_20148_().equals(caster.m_20148_())
        );

        for (ResonatePillarEntity pillar : existingPillars) {
            double distance = pillar.m_20182_().m_82554_(casterPos);

            if (distance <= radius) {
                AdvancedCylinderParticleManager.spawnParticles(
                        level,
                        pillar.m_20182_(),
                        80,
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()),
                        ParticleDirection.OUTWARD,
                        1.5, 3.5,
                        0.0, 0.0, 0.0,
                        0.03, false
                );

                // Particles and sound are issued before m_146870_ is called on the same pillar, at
                // that pillar's position.
                pillar.m_5496_(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 4f, 1f);
                pillar.m_146870_();
            }
        }
    }

    private void spawnResonatePillar(Level level, LivingEntity caster, int spellLevel) {
        // Uses the same six-unit offset as the cast-tick markers, so the burst appears where the
        // charge particles gathered.
        Vec3 spawnPosition = calculateSpawnPosition(caster, getSpawnOffset());

        AdvancedSphereParticleManager.spawnParticles(level,
                spawnPosition.f_82479_, spawnPosition.f_82480_ + 1.0, spawnPosition.f_82481_,
                80,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50137_.m_49966_()),
                ParticleDirection.OUTWARD,
                0.8,
                false
        );

        // Every setter runs before level.m_7967_, so the pillar already carries its level-based
        // values when it is added to the world.
        ResonatePillarEntity pillar = new ResonatePillarEntity(level, caster);
        pillar.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);

        // Damage is spell power times 3; for example, a spell power of 4 gives 12.
        pillar.setDamage(getDamage(spellLevel, caster));
        pillar.setMaxAge(getDuration(spellLevel));
        pillar.setShockwaveRadius(getShockwaveRadius(spellLevel));
        pillar.setErodeAmplifier(getErodeAmplifier(spellLevel));

        level.m_7967_(pillar);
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
        return 6.0;
    }

    /**
     * Level 1 gives 5 and level 6 gives 10.
     */
    private float getShockwaveRadius(int spellLevel) {
        return 4f + (1f * spellLevel);
    }

    /**
     * The value is passed to Utils.timeFromTicks, so it is in ticks. Level 1 gives 400 and level 6
     * gives 1400.
     */
    public int getDuration(int spellLevel) {
        return 200 + (200 * spellLevel);
    }

    private float getDamage(int spellLevel, LivingEntity caster) {
        return getSpellPower(spellLevel, caster) * 3.0F;
    }

    /**
     * The pillar receives this amplifier. For example, level 3 gives 6.
     */
    private int getErodeAmplifier(int spellLevel) {
        return spellLevel * 2;
    }

    /**
     * Feeds only the tooltip. At level 3 the amplifier is 6, which gives 15.
     */
    private float getErodeArmorShredPercent(int spellLevel) {
        int amplifier = getErodeAmplifier(spellLevel);
        return amplifier * 2.5f;
    }

    /**
     * Feeds only the tooltip. At level 3 the amplifier is 6, which gives 7.5.
     */
    private float getErodeSpellResistShredPercent(int spellLevel) {
        int amplifier = getErodeAmplifier(spellLevel);
        return amplifier * 1.25f;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Each numeric line calls the same helper that configures the pillar. Duration is
        // formatted from ticks, and the last line is a fixed literal.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.damage",
                        Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.duration",
                        Utils.timeFromTicks(getDuration(spellLevel), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.radius",
                        Utils.stringTruncation(getShockwaveRadius(spellLevel), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.erode_armor_shred",
                        Utils.stringTruncation(getErodeArmorShredPercent(spellLevel), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.erode_spell_resist_shred",
                        Utils.stringTruncation(getErodeSpellResistShredPercent(spellLevel), 2)),
                Component.m_237113_("§9GTBC'S Geomancy Plus")
        );
    }
}
