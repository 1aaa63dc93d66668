/*
 * Defines a channelled holy summon spell. While the 45-tick cast runs, each server tick raises a
 * particle column around the caster. When the cast completes, onCast places one raptor per spell
 * level in a ring around the caster, with two cranes beside each. Every summon is registered with
 * SummonManager into one shared SummonedEntitiesCastData, which then goes into a RecastInstance so
 * the player's recasts track the group for ten minutes. A second cast while that recast is still
 * pending does nothing.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.holy;

import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.entity.summons.SummonedUmvuthanaCrane;
import com.ralberex.gtbcs_geomancy_plus.entity.summons.SummonedUmvuthanaRaptor;
import com.ralberex.gtbcs_geomancy_plus.util.GGUtils;
import com.ralberex.spelllib.particle.CylinderParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;
import com.ralberex.spelllib.spells.AbstractUniqueSpell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;
import io.redspace.ironsspellbooks.capabilities.magic.RecastResult;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonedEntitiesCastData;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class SolarChorusSpell extends AbstractUniqueSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "solar_chorus");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(120)
            .build();

    /**
     * Mana grows by 30 per level on a base of 40; the 45-tick castTime is the channel length of
     * the long cast.
     */
    public SolarChorusSpell() {
        this.manaCostPerLevel = 30;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 45;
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
        return Optional.of(MMSounds.ENTITY_UMVUTHANA_IDLE_1.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.ENTITY_UMVUTHANA_EMERGE.get());
    }

    @Override
    public void onServerCastTick(Level world, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // Rising particle column around the caster while channeling
        CylinderParticleManager.spawnParticles(world, entity, 3, ParticleHelper.CLEANSE_PARTICLE, ParticleDirection.UPWARD, 2, 2,  -1);
        super.onServerCastTick(world, spellLevel, entity, playerMagicData);
    }

    /**
     * Two recasts are granted at every level, whatever the entity.
     */
    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) {
        return 2;
    }

    @Override
    public void onRecastFinished(ServerPlayer serverPlayer, RecastInstance recastInstance, RecastResult recastResult, ICastDataSerializable castDataSerializable) {
        // SummonManager's helper handles the summoned group first; base recast handling runs only
        // when the helper returns true and is skipped entirely when it returns false.
        if (SummonManager.recastFinishedHelper(serverPlayer, recastInstance, recastResult, castDataSerializable)) {
            super.onRecastFinished(serverPlayer, recastInstance, recastResult, castDataSerializable);
        }
    }

    @Override
    public ICastDataSerializable getEmptyCastData() {
        return new SummonedEntitiesCastData();
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        PlayerRecasts recasts = playerMagicData.getPlayerRecasts();
        // The whole summon runs only when no recast for this spell is pending; otherwise the cast
        // is a no-op, super.onCast included, so a live group is not joined by a second one.
        if (!recasts.hasRecastForSpell(getSpellId())) {
            // One container collects every raptor and crane from this cast, so the recast instance
            // holds the whole group.
            SummonedEntitiesCastData summonedEntitiesCastData = new SummonedEntitiesCastData();

            // 10 minutes
            int summonTime = 12000;

            // At level 2 this gives two raptors and four cranes, six summons in all.
            int numRaptors = getUmvuthanaCount(spellLevel);
            int numCranes = numRaptors * 2;

            double radius = 4.0; // Distance from caster
            // The circle is split by the raptor count, and each raptor's cranes stand beside it. At
            // level 3 the step is 2π/3 (120°), so the raptors stand at 0°, 120° and 240°.
            double angleIncrement = 2 * Math.PI / numRaptors;

            // Raptor i stands 4 blocks out at angle i times the step; at level 1 the only raptor
            // sits 4 blocks along positive x from the caster.
            for (int i = 0; i < numRaptors; i++) {
                double angle = i * angleIncrement;
                double xOffset = radius * Math.cos(angle);
                double zOffset = radius * Math.sin(angle);

                // Spawn Raptor
                SummonedUmvuthanaRaptor raptor = new SummonedUmvuthanaRaptor(world, entity);
                raptor.m_6034_(entity.m_20185_() + xOffset, entity.m_20186_(), entity.m_20189_() + zOffset);
                raptor.m_21051_(Attributes.f_22281_).m_22100_(getUmvuthanaDamage(spellLevel, entity));
                raptor.m_21051_(Attributes.f_22276_).m_22100_(getUmvuthanaRaptorHealth(spellLevel));
                raptor.m_21153_(raptor.m_21233_());
                // The world is cast to ServerLevel here, so onCast must only run on the server; a
                // client level would throw.
                raptor.m_6518_((ServerLevel) world, world.m_6436_(raptor.m_20097_()), MobSpawnType.MOB_SUMMONED, null, null);
                world.m_7967_(raptor);
                // Each summon is registered with the same 12000-tick lifetime and the shared cast
                // data.
                SummonManager.initSummon(entity, raptor, summonTime, summonedEntitiesCastData);
                MagicManager.spawnParticles(world, ParticleHelper.SUNBEAM, entity.m_20185_() + xOffset, entity.m_20186_(), entity.m_20189_() + zOffset, 20, 0.0D, 0.0D, 0.0D, 0.03D, false);

                // Spawn Cranes in a little cluster
                for (int j = 0; j < 2; j++) {
                    // The two cranes sit 1.5 blocks from their raptor, one at the raptor's own
                    // angle and one 0.3 radians past it. For the level 1 raptor at angle 0, that
                    // puts them at about (+5.5, 0) and (+5.43, +0.44) from the caster.
                    double craneAngle = angle + (j * 0.3); // Slight angle variation
                    double craneX = entity.m_20185_() + xOffset + 1.5 * Math.cos(craneAngle);
                    double craneZ = entity.m_20189_() + zOffset + 1.5 * Math.sin(craneAngle);

                    SummonedUmvuthanaCrane crane = new SummonedUmvuthanaCrane(world, entity);
                    crane.m_6034_(craneX, entity.m_20186_(), craneZ);
                    // Cranes get the same damage as raptors but half their health.
                    crane.m_21051_(Attributes.f_22281_).m_22100_(getUmvuthanaDamage(spellLevel, entity));
                    crane.m_21051_(Attributes.f_22276_).m_22100_(getUmvuthanaCraneHealth(spellLevel));
                    crane.m_21153_(crane.m_21233_());
                    // Same server-level cast as for the raptor.
                    crane.m_6518_((ServerLevel) world, world.m_6436_(crane.m_20097_()), MobSpawnType.MOB_SUMMONED, null, null);
                    world.m_7967_(crane);
                    SummonManager.initSummon(entity, crane, summonTime, summonedEntitiesCastData);
                    MagicManager.spawnParticles(world, ParticleHelper.SUNBEAM, craneX, entity.m_20186_(), craneZ, 15, 0.0D, 0.0D, 0.0D, 0.03D, false);
                }
            }

            // The recast carries the same 12000-tick duration as the summons and the cast data
            // filled above.
            RecastInstance recastInstance = new RecastInstance(getSpellId(), spellLevel, getRecastCount(spellLevel, entity), summonTime, castSource, summonedEntitiesCastData);
            recasts.addRecast(recastInstance, playerMagicData);

            CameraShakeManager.addCameraShake(new CameraShakeData(world, 30, entity.m_20182_(), 25));

            // Base cast handling runs only after the summons and the recast exist, and only inside
            // the no-recast branch.
            super.onCast(world, spellLevel, entity, castSource, playerMagicData);
        }
    }

    /**
     * One raptor per level; onCast derives cranes as twice this.
     */
    private int getUmvuthanaCount(int spellLevel) {
        return spellLevel;
    }

    /**
     * 8 plus 4 per level: 12, 16 and 20 health at levels 1 to 3.
     */
    private float getUmvuthanaRaptorHealth(int spellLevel) {
        return (8 + (4 * spellLevel));
    }

    /**
     * Half the raptor value: 6, 8 and 10.
     */
    private float getUmvuthanaCraneHealth(int spellLevel) {
        return (getUmvuthanaRaptorHealth(spellLevel) * 0.5f);
    }

    /**
     * Shared by raptors and cranes: spell power times 1.75, so a power of 2 gives 3.5.
     */
    private float getUmvuthanaDamage(int spellLevel, LivingEntity caster) {
        return (getSpellPower(spellLevel, caster) * 1.75f);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The summon count is the level count times 3, one raptor plus two cranes per level,
        // matching what onCast spawns: 3, 6 or 9.
        return GGUtils.buildSummonInfo(List.of((EntityType) EntityHandler.UMVUTHANA_CRANE.get(), (EntityType) EntityHandler.UMVUTHANA_RAPTOR.get()),
                true,
                getUmvuthanaCount(spellLevel) * 3,
                Component.m_237110_("ui.gtbcs_geomancy_plus.raptor_hp", getUmvuthanaRaptorHealth(spellLevel)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.crane_hp", getUmvuthanaCraneHealth(spellLevel)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.damage", getUmvuthanaDamage(spellLevel, caster)),
                Component.m_237113_("GTBCS Geomancy Plus")
        );
    }
}
