/*
 * Casts an instant geo spell that raises two facing walls of 20 pillar entities each, 6 blocks to
 * the caster's left and right. The walls run forward along the caster's horizontal facing. Each
 * pillar is snapped to nearby ground by a short downward block scan. Its warm-up grows with
 * distance from the caster, while its slam delay shrinks, so the far pillars slam first. After the
 * walls are spawned, the cast adds a screen shake and a short hidden casting effect on the caster.
 * The tooltip lists damage, pillars per wall and the fixed resonate text.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar.PetrivisePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.spells.GGSpellAnimations;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;
import com.ralberex.spelllib.particle.AdvancedLineParticleManager;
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

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

@AutoSpellConfig
public class PetriviseSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "petrivise");
    
    private final DefaultConfig defaultConfig = new DefaultConfig()
        .setMinRarity(SpellRarity.RARE)
        .setSchoolResource(GGSchools.GEO_RESOURCE)
        .setMaxLevel(3)
        .setCooldownSeconds(25)
        .build();

    public PetriviseSpell() {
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_RUMBLE_1.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get());
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return GGSpellAnimations.PETRIVISE_CAST;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.pass();
    }

    @Override
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        // Returns the plain per-level cast time. The entity is not used, so no caster-based change
        // to cast time is applied in this override.
        return getCastTime(spellLevel);
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // Line particles from the caster's position are spawned on every server cast tick, before
        // the base tick handling runs.
        AdvancedLineParticleManager.spawnParticles(level, entity, 10, new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50752_.m_49966_()), ParticleDirection.UPWARD, 16.0, 4.0, 3.0, 3.0, false);
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }
    
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        spawnPillarWalls(level, entity, spellLevel);
        
        // Create screen shake effect
        GSLScreenShakeEntity.createScreenShake(level, entity.m_20182_(), 24f, 0.015f, 26, 0, 12, true);
        
        // Apply casting effect
        entity.m_7292_(new MobEffectInstance(GGEffects.CASTING_EFFECT.get(), 40, 3, false, false, false));
        
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
    
    private void spawnPillarWalls(Level level, LivingEntity caster, int spellLevel) {
        // Get the caster's look direction (horizontal only)
        Vec3 lookDirection = Vec3.m_82498_(0.0F, caster.m_146908_());
        // The look is taken at zero pitch so the walls stay level, and keep their direction even
        // when the caster looks straight up or down.
        Vec3 horizontalLook = new Vec3(lookDirection.f_82479_, 0, lookDirection.f_82481_).m_82541_();
        
        // Calculate perpendicular directions for left and right walls
        Vec3 rightDirection = new Vec3(-horizontalLook.f_82481_, 0, horizontalLook.f_82479_).m_82541_();
        // Right and left are exact opposites, so the two walls mirror each other across the
        // caster's line of sight.
        Vec3 leftDirection = rightDirection.m_82490_(-1);
        
        // The walls stand 6 blocks each side of the caster, 12 blocks apart.
        float sideDistance = 6.0f;
        
        // Configuration for the pillar walls
        int pillarCount = 20;
        // Damage is computed once, and the same value is given to all 40 pillars.
        float damage = getDamage(spellLevel, caster);
        float slamSpeed = 0.6f;
        int baseSlamDelay = 5;
        
        // Calculate rotation angles to face EACH OTHER (inward)
        float casterYaw = caster.m_146908_();
        // With a facing of (0, 0, 1), rightDirection is (-1, 0, 0), because (-z, 0, x) turns the
        // look a quarter turn. The yaws are set 90 degrees off the caster's yaw so that each wall
        // faces the other.
        float rightToLeftYaw = casterYaw - 90.0f; // Right wall faces left (negative 90)
        float leftToRightYaw = casterYaw + 90.0f;  // Left wall faces right (+90)
        
        // Spawn pillars for each wall, offset forward
        for (int i = 0; i < pillarCount; i++) {
            // Pillar i stands i blocks ahead of the caster, so each wall covers 0 to 19 blocks
            // forward, starting level with the caster.
            float forwardDistance = i; // Keep them close together along the caster's view
            int warmupDelay = i; // Staggered warmup based on position
            // Pillar 0 gets 5 + 19 = 24 and pillar 19 gets 5, so slam timing runs opposite to the
            // warm-up order.
            int slamDelay = baseSlamDelay + (pillarCount - 1 - i); // Reverse slam delay - last pillars slam first
            // The pillars at the same index in both walls share this id, so an id is unique only
            // within one wall.
            int pillarId = i + 1; // Unique ID for each pillar (1-20)
            
            // Right wall position and rotation
            Vec3 rightPillarPos = caster.m_20182_()
                    .m_82549_(horizontalLook.m_82490_(forwardDistance))
                    .m_82549_(rightDirection.m_82490_(sideDistance));
            
            // Find ground level at the spawn position
            Vec3 rightGroundPos = findGroundLevel(level, rightPillarPos);
            
            PetrivisePillarEntity rightPillar = new PetrivisePillarEntity(level, 
                    rightGroundPos.f_82479_, rightGroundPos.f_82480_, rightGroundPos.f_82481_,
                    rightToLeftYaw, warmupDelay, slamDelay, slamSpeed, damage, 
                    pillarId, caster);
            // Only the pair at index 8 turns on screen shake, giving one shake per wall.
            if (i == 8) {
                rightPillar.setEnableScreenShake(true);
            }
            level.m_7967_(rightPillar);
            
            // Left wall position and rotation  
            Vec3 leftPillarPos = caster.m_20182_()
                    .m_82549_(horizontalLook.m_82490_(forwardDistance))
                    .m_82549_(leftDirection.m_82490_(sideDistance));
            
            // Find ground level at the spawn position
            Vec3 leftGroundPos = findGroundLevel(level, leftPillarPos);
            
            PetrivisePillarEntity leftPillar = new PetrivisePillarEntity(level, 
                    leftGroundPos.f_82479_, leftGroundPos.f_82480_, leftGroundPos.f_82481_,
                    leftToRightYaw, warmupDelay, slamDelay, slamSpeed, damage, 
                    pillarId, caster);
            if (i == 8) {
                leftPillar.setEnableScreenShake(true);
            }
            level.m_7967_(leftPillar);
        }
    }
    
    /**
     * Finds the ground level at the given position by searching downward
     */
    private Vec3 findGroundLevel(Level level, Vec3 position) {
        // Start from 1 block above the position
        double scanStartY = position.f_82480_ + 1;
        // The scan runs from the block above the position down to floor(y) - 3. For y = 64.0 it
        // tests the blocks at 64, 63, 62, 61 and 60 as possible ground. The result can therefore
        // be at most one block above, or three blocks below, the input height.
        int standOnYPos = Mth.m_14107_(position.f_82480_) - 2;
        BlockPos pos = new BlockPos(Mth.m_14107_(position.f_82479_), Mth.m_14107_(scanStartY), Mth.m_14107_(position.f_82481_));
        
        // Search downward for ground
        boolean foundGround = false;
        double heightOffset = 0;
        
        do {
            BlockPos belowPos = pos.m_7495_();
            BlockState blockState = level.m_8055_(belowPos);
            
            // A block counts as ground only if its top face is sturdy. The returned height is then
            // the block above it, at pos.
            if (blockState.m_60783_(level, belowPos, Direction.UP)) {
                // Found solid ground, check if current position has height offset for semi-solid blocks
                if (!level.m_46859_(pos)) {
                    BlockState currentBlockState = level.m_8055_(pos);
                    VoxelShape voxelShape = currentBlockState.m_60812_(level, pos);
                    // When the block sitting on the ground has a partial collision shape, the
                    // pillar rests on the top of that shape. A bottom slab at y 64 has a top of
                    // 0.5, which gives y = 64.5.
                    if (!voxelShape.m_83281_()) {
                        heightOffset = voxelShape.m_83297_(Direction.Axis.Y);
                    }
                }
                foundGround = true;
                break;
            }
            
            // Each miss moves the scan down one block.
            pos = pos.m_7495_();
        } while (pos.m_123342_() >= (Mth.m_14143_(standOnYPos) - 1));
        
        // Only x and z of the input are kept. If no ground is found, the input position is
        // returned unchanged, at the caster's height plus any forward offset.
        if (foundGround) {
            return new Vec3(position.f_82479_, pos.m_123342_() + heightOffset, position.f_82481_);
        } else {
            // If no ground found, use original position
            return position;
        }
    }
    
    private float getDamage(int spellLevel, LivingEntity entity) {
        // A spell power of 2 gives 15 + 10 = 25 damage per pillar.
        return 15.0F + getSpellPower(spellLevel, entity) * 5.0F;
    }
    
    private float getPillars() {
        // This matches the pillars per wall used in spawnPillarWalls, but it is a separate
        // constant, so the two must be changed together.
        return 20;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The resonate multiplier is a fixed string. The lines appear in this order: damage,
        // pillar count, resonate header, multiplier, bonus text, footer.
        return List.of(
            Component.m_237110_("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
            Component.m_237110_("ui.gtbcs_geomancy_plus.pillar_walls", Utils.stringTruncation(getPillars(), 2)),
            Component.m_237115_("ui.gtbcs_geomancy_plus.on_resonate"),
            Component.m_237110_("ui.gtbcs_geomancy_plus.resonate_multiplier", "1.0"),
            Component.m_237115_("ui.gtbcs_geomancy_plus.petrivise_resonate_bonus"),
            Component.m_237113_("§9Stonewright's Geomancy Plus")
        );
    }
}
