/*
 * Defines the Crystalline Conduit geo spell, an instant cast that raycasts up to 30 blocks along
 * the caster's look. If a block is hit, it places a LargeAmethystClusterEntity on top of that
 * block. It also spawns an outward particle burst there and creates a targeted area entity of the
 * same radius, owned by the cluster. Lifetime, shockwave radius and effect amplifier come from the
 * spell level and power, and getUniqueInfo shows values from the same formulas. A miss spawns
 * nothing, but the superclass cast handling still runs.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.large_amethyst_cluster.LargeAmethystClusterEntity;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class CrystallineConduitSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "crystalline_conduit");
    /**
     * Levels 1 to 4 only, at rare rarity or higher, with a 60 second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(4)
            .setCooldownSeconds(60)
            .build();

    public CrystallineConduitSpell() {
        this.manaCostPerLevel = 30;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        // A zero cast time matches the INSTANT cast type, so onCast runs at once.
        this.castTime = 0;
        this.baseManaCost = 30;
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundEvents.f_144048_);
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        // No finish sound is played; only the start sound is used.
        return Optional.empty();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // All spawning happens in spawnCrystalCluster, which may return without spawning anything.
        spawnCrystalCluster(level, entity, spellLevel);
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    private void spawnCrystalCluster(Level level, LivingEntity caster, int spellLevel) {
        // Raycast to find the block the caster is looking at
        Vec3 spawnPosition = performRaycast(caster, getRaycastRange());

        // A null result means the ray reached 30 blocks without hitting a block collider.
        if (spawnPosition == null) {
            return; // No valid surface found
        }

        // Visual effect at cast location
        AdvancedSphereParticleManager.spawnParticles(
                level,
                spawnPosition.f_82479_,
                spawnPosition.f_82480_ + 1.0,
                spawnPosition.f_82481_,
                50,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152492_.m_49966_()),
                ParticleDirection.OUTWARD,
                2.0,
                false
        );

        // The cluster takes its duration, shockwave radius and amplifier from the same helpers the
        // tooltip uses.
        LargeAmethystClusterEntity cluster = new LargeAmethystClusterEntity(level, caster);
        cluster.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
        cluster.setMaxAge(getDuration(spellLevel));
        cluster.setShockwaveRadius(getShockwaveRadius(spellLevel, caster));
        cluster.setEffectAmplifier(getAmplifier(spellLevel));

        // Status Effect Area
        TargetedAreaEntity visualEntity = TargetedAreaEntity.createTargetAreaEntity(level, spawnPosition, getShockwaveRadius(spellLevel, caster), 11767539);
        visualEntity.setDuration( getDuration(spellLevel));
        // The area entity gets the same duration and radius as the cluster and is owned by it, not
        // by the caster.
        visualEntity.setOwner(cluster);
        visualEntity.setShouldFade(true);
        // Only the cluster is passed to level.m_7967_ here. It is added after the area entity has
        // been created and given the cluster as owner.
        level.m_7967_(cluster);
    }

    private Vec3 performRaycast(LivingEntity caster, double range) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 lookDirection = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(lookDirection.m_82490_(range));

        // Fluids are ignored and only collision shapes count, so the ray passes through water and
        // non-colliding blocks.
        BlockHitResult hitResult = caster.m_9236_().m_45547_(
                new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster)
        );

        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            // Return the position above the hit block
            BlockPos hitPos = hitResult.m_82425_();
            // Centers the result on the hit block and raises it one block. A hit at block (10, 64,
            // -3) gives (10.5, 65.0, -2.5), the middle of the top face, even when the ray struck a
            // side face.
            return new Vec3(hitPos.m_123341_() + 0.5, hitPos.m_123342_() + 1.0, hitPos.m_123343_() + 0.5);
        }
        return null; // No block hit
    }

    private double getRaycastRange() {
        return 30.0; // Range of the raycast in blocks
    }

    private int getDuration(int spellLevel) {
        // Ticks: level 1 gives 250 (12.5 s) and level 4 gives 550 (27.5 s).
        return 150 + spellLevel * 100;
    }

    private float getShockwaveRadius(int spellLevel, LivingEntity caster) {
        // A spell power of 1.5 gives 2 + 1.5 × 2 = 5.0 blocks.
        return 2.0f + getSpellPower(spellLevel, caster) * 2.0f;
    }

    private int getAmplifier(int spellLevel) {
        // The cast to int truncates the result. Levels 1 to 4 give 1, 3, 4 and 6.
        return (int) (spellLevel * 1.5);
    }

    private float getGeoSpellPowerBoost(int spellLevel) {
        // Used only for the tooltip. It converts the amplifier to a percentage in steps of 5, so
        // levels 1 to 4 show 10%, 20%, 25% and 35%.
        return (getAmplifier(spellLevel) + 1) * 5.0f;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The resonate multiplier of 0.25 and the bonus value of 2 are fixed literals that do not
        // change with level or power.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.geo_spell_power", Utils.stringTruncation(getGeoSpellPowerBoost(spellLevel), 0) + "%"),
                Component.m_237110_("ui.gtbcs_geomancy_plus.duration", Utils.timeFromTicks(getDuration(spellLevel), 1)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.shockwave_radius", Utils.stringTruncation(getShockwaveRadius(spellLevel, caster), 1)),
                Component.m_237115_("ui.gtbcs_geomancy_plus.on_resonate"),
                Component.m_237110_("ui.gtbcs_geomancy_plus.resonate_multiplier", 0.25),
                Component.m_237110_("ui.gtbcs_geomancy_plus.crystalline_conduit_resonate_bonus", 2),
                Component.m_237113_("\u00a79" + "GTBC'S Geomancy Plus")
        );
    }


}
