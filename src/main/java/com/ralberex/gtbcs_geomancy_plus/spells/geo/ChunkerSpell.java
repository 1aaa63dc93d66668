/*
 * Defines the Chunker geo spell, a long cast that sends rising block particles from the caster on
 * every server tick while it charges. When the cast completes, it places a ChunkerEntity a fixed
 * distance ahead of the caster and shakes the screen around them. The entity's lifetime comes from
 * the spell level and its damage from spell power. getUniqueInfo reuses the same duration and
 * damage formulas, so the tooltip stays in step with the spawned entity.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntity;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;
import com.ralberex.spelllib.particle.AdvancedLineParticleManager;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class ChunkerSpell extends AbstractSpell {

    /**
     * The spell's registry identity; getSpellResource returns it.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "chunker");
    /**
     * Built once per instance. It limits the spell to levels 1 to 6 at uncommon rarity or higher,
     * with a 22 second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(6)
            .setCooldownSeconds(22)
            .build();

    /**
     * Mana scales from 70 base plus 50 per level. The cast time of 30 is how long the LONG cast
     * charges before onCast runs.
     */
    public ChunkerSpell() {
        this.manaCostPerLevel = 50;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 30;
        this.baseManaCost = 70;
    }

    @Override
    public CastType getCastType() {
        // LONG means the caster charges first, so onServerCastTick runs repeatedly before onCast
        // fires.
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_RUMBLE_2.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get());
    }

    /**
     * Uses getSpawnOffset, the same value spawnChunker uses, so changing that method changes both
     * the charging particles and the spawn distance.
     */
    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // Particle effects during charging
        AdvancedLineParticleManager.spawnParticles(
                level,
                entity,
                10,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                ParticleDirection.UPWARD,
                8.0,
                3.5,
                getSpawnOffset(),
                2.5,
                false
        );
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The chunker is spawned before the screen shake and before the superclass cast handling.
        spawnChunker(level, entity, spellLevel);

        // Trigger screen shake effect on nearby players
        GSLScreenShakeEntity.createScreenShake(level, entity.m_20182_(), 12.0F, 0.02F, 10, 0, 5, false);

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Position, orientation, lifetime and damage are all set before the entity is handed to
     * level.m_7967_, so it starts life with them. Orientation copies the caster's m_146908_ angle
     * and sets the other angle to zero.
     */
    private void spawnChunker(Level level, LivingEntity caster, int spellLevel) {
        Vec3 spawnPosition = calculateSpawnPosition(caster, getSpawnOffset());
        ChunkerEntity chunker = new ChunkerEntity(level, caster);
        chunker.m_6034_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
        chunker.m_146922_(caster.m_146908_());
        chunker.m_146926_(0);
        chunker.setMaxAge(getDuration(spellLevel));
        chunker.setDamage(getDamage(spellLevel, caster));
        level.m_7967_(chunker);
    }

    /**
     * Moves the caster's position along the look vector's first and third components, scaled by
     * offset. The middle component stays zero, so the spawn height stays the caster's. With offset
     * 4 and a look vector of (0.6, -0.5, 0.8), the entity lands 2.4 and 3.2 blocks away at the
     * caster's own height.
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

    public int getDuration(int spellLevel) {
        // Lifetime in ticks: level 1 gives 130 (6.5 s) and level 6 gives 230 (11.5 s).
        return 110 + spellLevel * 20;
    }

    private float getDamage(int spellLevel, LivingEntity entity) {
        // Linear in spell power. A power of 2 gives 1 + 2 × 3.5 = 8.0 damage.
        return 1.0f + getSpellPower(spellLevel, entity) * 3.5f;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.STOMP;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Damage is shown to two decimals and duration as time from ticks. The resonate multiplier
        // is a fixed literal, not computed from level or power.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.duration", Utils.timeFromTicks(getDuration(spellLevel), 1)),
                Component.m_237115_("ui.gtbcs_geomancy_plus.on_resonate"),
                Component.m_237110_("ui.gtbcs_geomancy_plus.resonate_multiplier", "0.8"),
                Component.m_237115_( "ui.gtbcs_geomancy_plus.chunker_resonate_bonus"),
                Component.m_237113_("\u00a79" + "GTBC'S Geomancy Plus")
        );
    }


}
