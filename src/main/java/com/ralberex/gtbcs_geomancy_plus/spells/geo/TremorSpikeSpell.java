/*
 * Implements a long-cast geo-school spell that erupts concentric rings of TremorSpikeEntity around
 * the caster and can be recast a few times. The first cast, made while the spell is off cooldown,
 * registers a RecastInstance holding getRecastCount casts. Each cast centres its rings on the
 * caster's position. Ring r has radius 2.5 + 1.5r, holds 6 + 6r spikes and has a delay of 3r, so
 * outer rings fire later. For each spike, spawnTremorSpike scans downward from three above the
 * caster's m_20186_ to just below two beneath it for a block with a sturdy top face; where none is
 * found, no spike is made.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntity;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;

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
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

@AutoSpellConfig
public class TremorSpikeSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("gtbcs_geomancy_plus", "tremor_spike");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(25.0)
            .build();

    public TremorSpikeSpell() {
        this.manaCostPerLevel = 30;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 16;
        this.baseManaCost = 50;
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_CRUMBLE.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_2.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.OVERHEAD_MELEE_SWING_ANIMATION;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.pass();
    }

    @Override
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        // Returns the level's plain cast time without looking at the entity, so the entity
        // argument, which may be null, has no effect on the duration.
        return getCastTime(spellLevel);
    }

    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) {
        // Integer division gives level 1 → 1, levels 2–3 → 2 and levels 4–5 → 3.
        return 1 + (spellLevel / 2);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        // A recast is registered only when the spell is off cooldown and no recast is already open
        // for it, so a follow-up cast inside an open window adds no second instance.
        if (!magicData.getPlayerCooldowns().isOnCooldown(this)) {
            if (!magicData.getPlayerRecasts().hasRecastForSpell(getSpellId())) {
                magicData.getPlayerRecasts().addRecast(
                        new RecastInstance(
                                getSpellId(),
                                spellLevel,
                                getRecastCount(spellLevel, caster),
                                80, // Recast window duration
                                castSource,
                                null
                        ),
                        magicData
                );
            }
        }

        // Captured once, so every ring shares one centre even though its delay differs.
        Vec3 casterPos = caster.m_20182_();
        int ringCount = getRingCount(spellLevel);
        float baseDamage = getDamage(caster, spellLevel);

        // Spawn expanding ring waves of spikes
        for (int ring = 0; ring < ringCount; ring++) {
            // Ring 0 is 2.5 wide with 6 spikes and delay 0; ring 1 is 4.0 with 12 spikes and delay
            // 3; ring 2 is 5.5 with 18 spikes and delay 6. Spike count grows with circumference,
            // so spacing stays around 2 to 2.6 units.
            double radius = 2.5 + ring * 1.5;
            int spikeCount = 6 + ring * 6;
            int ringDelay = ring * 3;

            // The vertical search window runs from m_20186_() − 2 to m_20186_() + 3, so ground
            // more than a few blocks below the caster gets no spike.
            spawnTremorSpikeRing(
                    level,
                    casterPos,
                    radius,
                    spikeCount,
                    caster.m_20186_() - 2,
                    caster.m_20186_() + 3,
                    ringDelay,
                    caster,
                    baseDamage
            );
        }

        // Screen shake effect
        GSLScreenShakeEntity.createScreenShake(level, caster.m_20182_(), 8f, 0.03f, 12, 0, 6, false);

        // The base onCast runs after the spikes and shake have been issued.
        super.onCast(level, spellLevel, caster, castSource, magicData);
    }

    /**
     * Spikes are spaced evenly at angle 2πk/n. Each is given the angle in degrees plus 270, so
     * with six spikes k = 0 gets 270 and k = 1 (60°) gets 330. The boolean returned by
     * spawnTremorSpike is ignored.
     */
    private static void spawnTremorSpikeRing(
            Level level,
            Vec3 center,
            double radius,
            int spikeCount,
            double minY,
            double maxY,
            int ringDelay,
            LivingEntity caster,
            float damage
    ) {
        for (int k = 0; k < spikeCount; k++) {
            float angle = k * 3.1415927F * 2 / spikeCount;
            double x = center.f_82479_ + Mth.m_14089_(angle) * radius;
            double z = center.f_82481_ + Mth.m_14031_(angle) * radius;
            float outwardRotation = (float) Math.toDegrees(angle) + 270f;

            spawnTremorSpike(level, x, z, minY, maxY, outwardRotation, ringDelay, caster, damage);
        }
    }

    private static boolean spawnTremorSpike(
            Level level,
            double x,
            double z,
            double minY,
            double maxY,
            float rotation,
            int delay,
            LivingEntity caster,
            float damage
    ) {
        // The scan starts from the cell at maxY and tests the block under pos each step.
        BlockPos pos = BlockPos.m_274561_(x, maxY, z);
        boolean foundGround = false;
        double yOffset = 0;

        // Worked case: with minY 62 and maxY 67, pos steps from 67 down to 61 and the blocks
        // tested beneath are 66 down to 60. After pos becomes 60, the condition 60 >= 61 fails and
        // the loop ends.
        do {
            BlockPos below = pos.m_7495_();
            // A block counts as ground when its upward face passes m_60783_. pos is then the cell
            // directly on top of it.
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                // When the cell above the ground is not empty, the spike is lifted by the top of
                // that cell's m_60812_ shape. An empty shape leaves the lift at 0.
                if (!level.m_46859_(pos)) {
                    VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
                    if (!shape.m_83281_()) {
                        yOffset = shape.m_83297_(Direction.Axis.Y);
                    }
                }
                // The break leaves pos on the cell above the ground, which the spike's height is
                // based on.
                foundGround = true;
                break;
            }
            pos = pos.m_7495_();
        } while (pos.m_123342_() >= Mth.m_14107_(minY) - 1);

        if (foundGround) {
            TremorSpikeEntity spike = new TremorSpikeEntity(
                    level,
                    x,
                    pos.m_123342_() + yOffset,
                    z,
                    rotation,
                    delay,
                    damage,
                    caster
            );
            level.m_7967_(spike);
            return true;
        }

        // No sturdy face was found within the window, so nothing is spawned for this position.
        return false;
    }

    public int getRingCount(int spellLevel) {
        // Level 1 gives 2 rings, levels 2–3 give 3 and levels 4–5 give 4. Four rings hold 6 + 12 +
        // 18 + 24 = 60 spikes.
        return 2 + (spellLevel / 2);
    }

    public float getDamage(LivingEntity caster, int spellLevel) {
        // For example, a spell power of 3 gives 2.5 + 7.5 = 10 per spike.
        return 2.5f + (getSpellPower(spellLevel, caster) * 2.5F);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The ring count and recast count are integers routed through stringTruncation with two
        // decimal places. The last line is a fixed literal.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.damage",
                        Utils.stringTruncation(getDamage(caster, spellLevel), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.ring_count",
                        Utils.stringTruncation(getRingCount(spellLevel), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.recast",
                        Utils.stringTruncation(getRecastCount(spellLevel, caster), 2)),
                Component.m_237113_("§9GTBC'S Geomancy Plus")
        );
    }
}
