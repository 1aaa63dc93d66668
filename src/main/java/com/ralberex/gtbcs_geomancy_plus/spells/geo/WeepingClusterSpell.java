/*
 * Defines an instant spell that places a CryingObsidianClusterEntity at a chosen spot, together
 * with a TargetedAreaEntity that marks its radius. onCast hands off to spawnWeepingCluster, which
 * picks the spot by caster type. Spell-casting mobs get a point two blocks ahead, while other
 * casters get the top of a block hit by a 30-block look raycast, and a missed raycast spawns
 * nothing. The cluster's radius and stored-damage cap come from spell level and spell power. Its
 * inverted mode and its damage penalty both read the caster's bracelet-and-crouch state at cast
 * time.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster.GeoGrandmasterEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.crying_obsidian_cluster.CryingObsidianClusterEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGItems;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;
import com.ralberex.spelllib.util.GSLCurioUtils;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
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

public class WeepingClusterSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "weeping_cluster");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(4)
            .setCooldownSeconds(25)
            .build();

    public WeepingClusterSpell() {
        this.manaCostPerLevel = 40;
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundEvents.f_12447_);
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // super.onCast still runs when spawnWeepingCluster returns early on a missed raycast.
        spawnWeepingCluster(level, entity, spellLevel);
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    private void spawnWeepingCluster(Level level, LivingEntity caster, int spellLevel) {
        Vec3 spawnPosition;

        if (caster instanceof AbstractSpellCastingMob) {
            // For mobs, spawn in front of the mob
            spawnPosition = calculateFrontPosition(caster, 2.0);
        } else {
            // For players, use raycast to find target location
            spawnPosition = performRaycast(caster, getRaycastRange());
            if (spawnPosition == null) {
                // No valid target found, don't spawn the cluster
                return;
            }
        }

        // Spawn initial particle burst
        AdvancedSphereParticleManager.spawnParticles(level, spawnPosition.f_82479_, spawnPosition.f_82480_ + 1.0, spawnPosition.f_82481_, 50,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50723_.m_49966_()),
                ParticleDirection.OUTWARD, 2.0, false);

        // Check for inversion mode using curio and crouching
        boolean hasBracelet = GSLCurioUtils.getWearingCurio(caster, GGItems.BRACELET_OF_INVERSION.get());
        boolean isCrouching = caster.m_6047_();
        // A GeoGrandmasterEntity is inverted whatever its gear or stance, while other casters need
        // both the bracelet and crouching. Only the bracelet-and-crouch pair triggers the 0.3
        // penalty in getMaxStoredDamage.
        boolean invertedMode = (hasBracelet && isCrouching) || (caster instanceof GeoGrandmasterEntity);

        // Create the obsidian cluster entity
        CryingObsidianClusterEntity cluster = new CryingObsidianClusterEntity(level, caster);
        // All settings are applied before the level receives the entity at the end of the method,
        // so the cluster enters the world already configured.
        cluster.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
        cluster.setMaxAge(getDuration());
        cluster.setRadius(getRadius(spellLevel));
        cluster.setInvertedMode(invertedMode);
        cluster.setMaxStoredDamage(getMaxStoredDamage(spellLevel, caster));

        // Create targeted area entity for visual effects
        TargetedAreaEntity visualEntity = TargetedAreaEntity.createTargetAreaEntity(level, spawnPosition, getRadius(spellLevel), 0x8308E4);
        visualEntity.setDuration(getDuration());
        visualEntity.setOwner(cluster);
        visualEntity.setShouldFade(true);

        level.m_7967_(cluster);
    }

    private Vec3 performRaycast(LivingEntity caster, double range) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 lookDirection = caster.m_20154_();
        // The end point lies range blocks along the look vector from the eyes, so with
        // getRaycastRange the trace covers 30 blocks.
        Vec3 endPos = eyePos.m_82549_(lookDirection.m_82490_(range));

        // Use Minecraft's raytrace functionality
        BlockHitResult hitResult = caster.m_9236_().m_45547_(new ClipContext(
                eyePos,
                endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                caster
        ));

        // COLLIDER with Fluid.NONE lets the ray pass through fluids and stop on blocks with
        // collision shapes; a miss returns null to the caller.
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            // Found a block, spawn the cluster above it
            BlockPos hitPos = hitResult.m_82425_();
            // Uses the hit block's position, not the hit point. A ray striking the side of block
            // (10, 64, 5) still yields (10.5, 65.0, 5.5), centred on top of that block.
            return new Vec3(hitPos.m_123341_() + 0.5, hitPos.m_123342_() + 1.0, hitPos.m_123343_() + 0.5);
        }

        return null; // No valid target found
    }

    private Vec3 calculateFrontPosition(LivingEntity caster, double distance) {
        // The look is taken at zero pitch so the offset stays level whatever the caster's pitch.
        Vec3 lookDirection = Vec3.m_82498_(0.0F, caster.m_146908_());
        // With zero pitch the Y part is already zero. Flattening and normalising keeps the offset
        // exactly distance blocks long along the ground, measured from the caster's position.
        Vec3 horizontalLook = new Vec3(lookDirection.f_82479_, 0, lookDirection.f_82481_).m_82541_();
        return caster.m_20182_().m_82549_(horizontalLook.m_82490_(distance));
    }

    private double getRaycastRange() {
        // In blocks; only the non-mob path uses it.
        return 30;
    }

    private int getDuration() {
        // In ticks. It is shared by the cluster's max age and the marker's duration, so the two
        // last equally long.
        return 300;
    }

    private float getRadius(int spellLevel) {
        // Level 1 gives 6.5 blocks, level 4 gives 14.0.
        return 4.0F + (spellLevel * 2.5F);
    }

    private float getMaxStoredDamage(int spellLevel, LivingEntity caster) {
        // With a spell power of 2 the base is 10 + 20 = 30; wearing the bracelet while crouching
        // cuts it to 9.
        float baseDamage = 10.0F + (getSpellPower(spellLevel, caster) * 10.0F);

        // Apply inversion penalty using curio and crouching
        boolean hasBracelet = GSLCurioUtils.getWearingCurio(caster, GGItems.BRACELET_OF_INVERSION.get());
        boolean isCrouching = caster.m_6047_();

        if (hasBracelet && isCrouching) {
            baseDamage *= 0.3F;
        }

        return baseDamage;
    }

    // Stored damage shown in the tooltip, without the inversion penalty
    private float getMaxStoredDamageForUI(int spellLevel, LivingEntity caster) {
        // Repeats the base formula of getMaxStoredDamage, so the two must change together for the
        // tooltip to match the cast.
        return 10.0F + (getSpellPower(spellLevel, caster) * 10.0F);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Damage and radius are truncated to one decimal, and the duration is converted from
        // ticks.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.max_damage_stored",
                        Utils.stringTruncation(getMaxStoredDamageForUI(spellLevel, caster), 1)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.duration",
                        Utils.timeFromTicks(getDuration(), 1)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.radius",
                        Utils.stringTruncation(getRadius(spellLevel), 1)),
                Component.m_237113_("§9FENNICK'S Geomancy Plus")
        );
    }
}
