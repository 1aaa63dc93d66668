/*
 * Casts an instant geo spell that places a resonator entity on top of the block the caster is
 * looking at, up to 30 blocks away. Each cast first registers a three-use recast entry if none is
 * active, and then spawns the resonator. The resonator's lifetime, radius and maximum aegis
 * amplifier are set from the spell level and the caster's spell power. The public static tooltip
 * builders assemble the stat lines that getUniqueInfo shows, in a fixed order.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.ResonatorEntity;
import com.ralberex.spelllib.particle.AdvancedSphereParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class GeoConductorSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo_conductor");
    
    private final DefaultConfig defaultConfig = new DefaultConfig()
        .setMinRarity(SpellRarity.RARE)
        .setSchoolResource(GGSchools.GEO_RESOURCE)
        .setMaxLevel(3)
        .setCooldownSeconds(75)
        .build();

    public GeoConductorSpell() {
        this.manaCostPerLevel = 60;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 60;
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_SMALL_CRASH.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_SMALL_CRASH.get());
    }

    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) {
        // The recast count is fixed at three, whatever the spell level or caster.
        return 3;
    }


    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Setup recast instance for the player
        if (!playerMagicData.getPlayerRecasts().hasRecastForSpell(getSpellId())) {
            // The entry is added only when no recast for this spell is active, so casting during a
            // recast window does not reset its remaining uses or lifetime. A resonator is still
            // spawned on every cast.
            playerMagicData.getPlayerRecasts().addRecast(new RecastInstance(
                getSpellId(),
                spellLevel,
                getRecastCount(spellLevel, entity),
                100,  // 5 second recast lifetime
                castSource,
                null
            ), playerMagicData);
        }
        
        // Spawn resonator at raycast target
        spawnResonator(level, entity, spellLevel);
        
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
    
    private void spawnResonator(Level level, LivingEntity caster, int spellLevel) {
        // Perform raycast to find target position
        Vec3 spawnPosition = performRaycast(caster, getRaycastRange());
        
        // A miss returns null, and no resonator or particles appear. The recast entry registered
        // in onCast stays in place.
        if (spawnPosition == null) {
            // No valid target found in range, don't spawn
            return;
        }
        
        // Visual effect at spawn location
        AdvancedSphereParticleManager.spawnParticles(
                level,
                spawnPosition.f_82479_, spawnPosition.f_82480_ + 1.0, spawnPosition.f_82481_,
                40,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()),
                ParticleDirection.OUTWARD, 0.8,
                false
        );
        
        // Create and spawn the resonator entity
        ResonatorEntity resonator = new ResonatorEntity(level, caster);
        // The spawn position is already the top centre of the hit block, so the resonator sits on
        // the surface rather than inside it.
        resonator.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
        resonator.setMaxAge(getDuration(spellLevel));
        resonator.setEffectRadius(getEffectRadius(spellLevel));
        resonator.setMaxAegisAmplifier(getMaxAegisAmplifier(spellLevel, caster));
        
        level.m_7967_(resonator);
    }
    
    /**
     * Traces from the eye along the look vector for the given range, stopping at block colliders
     * and passing through fluids, so aiming at water lands on the bed below. A block hit at (10,
     * 64, -3) returns (10.5, 65.0, -2.5). A miss returns null, and callers must check for it.
     */
    private Vec3 performRaycast(LivingEntity caster, double range) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 lookDirection = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(lookDirection.m_82490_(range));
        
        BlockHitResult hitResult = caster.m_9236_().m_45547_(new ClipContext(
            eyePos,
            endPos,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            caster
        ));
        
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos hitPos = hitResult.m_82425_();
            return new Vec3(hitPos.m_123341_() + 0.5, hitPos.m_123342_() + 1.0, hitPos.m_123343_() + 0.5);
        }
        
        return null;
    }

    private double getRaycastRange() {
        return 30.0;
    }

    private float getEffectRadius(int spellLevel) {
        // The radius grows by half a block per level: level 1 gives 3.0 and level 3 gives 4.0.
        return 2.5f + spellLevel * 0.5f;
    }

    private int getMaxAegisAmplifier(int spellLevel, LivingEntity caster) {
        // The cast truncates toward zero, and the floor of one keeps the amplifier positive even
        // for low or negative power. A spell power of 1.5 gives (int) 4.0 = 4.
        return Math.max(1, (int) (1.0f + getSpellPower(spellLevel, caster) * 2.0f));
    }

    public int getDuration(int spellLevel) {
        // Level 1 lasts 400 ticks (20 seconds) and level 3 lasts 800 ticks (40 seconds). The same
        // value feeds the entity's max age and the tooltip.
        return 200 + spellLevel * 200;
    }

    public static List<MutableComponent> getAegisEffectTooltip(int amplifier) {
        // Each effect level (amplifier + 1) adds 2.5% armor and 1.25% spell resist. Amplifier 3
        // shows 10% and 5%.
        float armorGain = (amplifier + 1) * 0.025f;
        float spellResistGain = (amplifier + 1) * 0.0125f;

        // Both fractions are multiplied by 100 for display and truncated to two decimals.
        return List.of(
            Component.m_237110_("ui.gtbcs_geomancy_plus.armor_gain", Utils.stringTruncation(armorGain * 100, 2)),
            Component.m_237110_("ui.gtbcs_geomancy_plus.spell_resist_gain", Utils.stringTruncation(spellResistGain * 100, 2))
        );
    }

    public static List<MutableComponent> getResonateEffectTooltip() {
        // The multiplier is a fixed display string, not derived from any value in this class.
        return List.of(
            Component.m_237115_("ui.gtbcs_geomancy_plus.on_resonate"),
            Component.m_237110_("ui.gtbcs_geomancy_plus.resonate_multiplier", "1.15")
        );
    }

    /**
     * The aegis amplifier may be null. A null or non-positive value leaves out the aegis lines.
     * The output order is core stats, aegis lines, resonate lines, then the optional footer.
     */
    public static List<MutableComponent> buildResonatorSpellInfo(Integer aegisAmplifier, boolean includeFooter, MutableComponent... coreStats) {
        // The copy goes into an ArrayList because List.of gives an immutable list, and the addAll
        // calls below need a mutable one.
        List<MutableComponent> tooltip = new ArrayList<>(List.of(coreStats));

        if (aegisAmplifier != null && aegisAmplifier > 0) {
            tooltip.addAll(getAegisEffectTooltip(aegisAmplifier));
        }

        tooltip.addAll(getResonateEffectTooltip());

        if (includeFooter) {
            tooltip.add(Component.m_237113_("§9Stonewright's Geomancy Plus"));
        }

        return tooltip;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        MutableComponent[] coreStats = new MutableComponent[] {
            Component.m_237110_("ui.gtbcs_geomancy_plus.duration", Utils.timeFromTicks(getDuration(spellLevel), 1)),
            Component.m_237110_("ui.gtbcs_geomancy_plus.radius", Utils.stringTruncation(getEffectRadius(spellLevel), 1))
        };

        // The amplifier uses this caster's spell power, so the tooltip matches what a cast by the
        // same caster would give the resonator.
        return buildResonatorSpellInfo(getMaxAegisAmplifier(spellLevel, caster), true, coreStats);
    }
}
