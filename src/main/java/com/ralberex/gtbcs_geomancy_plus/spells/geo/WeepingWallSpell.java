/*
 * Defines an instant spell that raises a row of WallPillarEntity pillars in front of the caster.
 * onCast first removes the caster's own live pillars near them, then spawns the new row, then
 * starts a screen shake at the caster. spawnWeepingWall lays the pillars one block apart, three
 * blocks ahead, along the line perpendicular to the caster's horizontal facing. Each pillar is
 * snapped to the ground through findGroundLevel. Pillar count, health and lifetime rise with level
 * or spell power, and the tooltip reads the same helpers.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.obsidian_wall_pillar.WallPillarEntity;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;
import com.ralberex.spelllib.particle.AdvancedLineParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WeepingWallSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "weeping_wall");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(45)
            .build();

    public WeepingWallSpell() {
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 20;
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
        return Optional.of(SoundEvents.f_12326_);
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.SLASH_ANIMATION;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.pass();
    }

    @Override
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) {
        // Returns the per-level cast time without consulting the entity argument.
        return getCastTime(spellLevel);
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        AdvancedLineParticleManager.spawnParticles(level, entity, 10,
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50080_.m_49966_()),
                ParticleDirection.UPWARD, 16, 4.0, 3.0, 3.0, false);
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    /**
     * Removal has to come before spawning: the new pillars would sit inside the search box with
     * the same owner, so the reverse order would remove them too.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Remove existing walls
        removeExistingWalls(level, entity, 64);

        // Create the wall of pillars
        spawnWeepingWall(level, entity, spellLevel);

        // Add screen shake effect
        GSLScreenShakeEntity.createScreenShake(
                level,
                entity.m_20182_(),
                20.0F,
                0.012F,
                20,
                0,
                10,
                true
        );

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    private void removeExistingWalls(Level level, LivingEntity caster, double radius) {
        Vec3 casterPos = caster.m_20182_();
        // The search area is a cube 128 blocks on a side, centred on the caster's position, so its
        // corners reach farther than 64 blocks.
        AABB searchArea = new AABB(
                casterPos.f_82479_ - radius, casterPos.f_82480_ - radius, casterPos.f_82481_ - radius,
                casterPos.f_82479_ + radius, casterPos.f_82480_ + radius, casterPos.f_82481_ + radius
        );

        // Keeps only pillars that pass m_6084_ and whose owner's UUID equals the caster's; pillars
        // with no owner or another owner are left in place.
        List<WallPillarEntity> existingPillars = level.m_6443_(WallPillarEntity.class, searchArea,
                pillar -> pillar != null && pillar.m_6084_() &&
                        pillar.getOwner() != null && pillar.getOwner().m_20148_().equals(caster.m_20148_()));

        for (WallPillarEntity pillar : existingPillars) {
            pillar.m_146870_();
        }
    }

    private void spawnWeepingWall(Level level, LivingEntity caster, int spellLevel) {
        // Calculate the position for the wall (a few blocks in front, perpendicular to look direction)
        // Taken at zero pitch, so the look keeps its direction even when the caster looks straight
        // up or down.
        Vec3 lookDirection = Vec3.m_82498_(0.0F, caster.m_146908_());
        Vec3 horizontalLook = new Vec3(lookDirection.f_82479_, 0, lookDirection.f_82481_).m_82541_();

        // Calculate right vector (perpendicular to look direction)
        Vec3 rightDirection = new Vec3(-horizontalLook.f_82481_, 0, horizontalLook.f_82479_).m_82541_();
        // rightDirection is (-z, 0, x) of the facing, a quarter turn in the horizontal plane: a
        // facing of (0, 0, 1) gives (-1, 0, 0).
        float forwardDistance = 3f; // Distance in front of the caster

        // Number of pillars for the wall
        int pillarCount = getPillarCount(spellLevel);
        float health = getHealth(spellLevel, caster);
        float casterYaw = caster.m_146908_(); // Get caster's Y rotation for the wall

        // Calculate the center point of the wall
        Vec3 centerPos = caster.m_20182_().m_82549_(horizontalLook.m_82490_(forwardDistance));

        // Spawn pillars to form the wall - placing them side by side perpendicular to caster's view
        for (int i = 0; i < pillarCount; i++) {
            // Calculate offset from center perpendicular to the caster's view direction
            float horizontalOffset = i - 2; // Start at -2 and go up to pillarCount-3
            // With 6 pillars (level 1) the offsets are -2, -1, 0, 1, 2 and 3, so the pillars stand
            // one block apart along rightDirection from the centre point.
            Vec3 pillarPos = centerPos.m_82549_(rightDirection.m_82490_(horizontalOffset));

            // Find the ground level for this pillar position
            Vec3 groundPos = findGroundLevel(level, pillarPos);

            // Create and spawn the pillar
            WallPillarEntity pillar = new WallPillarEntity(level, groundPos.f_82479_, groundPos.f_82480_, groundPos.f_82481_,
                    casterYaw, health, getDuration(spellLevel), getBlastRadius(), caster);
            // Every pillar gets the same yaw, health, lifetime and blast radius, with the caster
            // passed as the last argument; removeExistingWalls later matches pillars on their
            // owner.
            level.m_7967_(pillar);
        }
    }

    private Vec3 findGroundLevel(Level level, Vec3 position) {
        // The scan starts one block above the pillar's Y and steps down one block per pass.
        double scanStartY = position.f_82480_ + 1.0;

        // For a pillar at Y 64.0 the do-while tests pos at 65, 64, 63, 62 and 61, which checks the
        // blocks beneath them from 64 down to 60. It runs at least once.
        int standOnYPos = Mth.m_14107_(position.f_82480_) - 2;

        BlockPos pos = new BlockPos(Mth.m_14107_(position.f_82479_), Mth.m_14107_(scanStartY), Mth.m_14107_(position.f_82481_));

        boolean foundGround = false;
        double heightOffset = 0.0;
        do {
            //Don't go below the block they're standing on
            BlockPos belowPos = pos.m_7495_();
            BlockState blockState = level.m_8055_(belowPos);
            // Ground is a block below pos that passes m_60783_ for its upward face; pos is then
            // the spot directly above that block.
            if (blockState.m_60783_(level, belowPos, Direction.UP)) {
                BlockState newBlockState = level.m_8055_(pos);
                if (!level.m_46859_(pos)) {
                    VoxelShape voxelShape = newBlockState.m_60812_(level, pos);
                    // If pos already holds a block with a non-empty shape, the top of that shape
                    // is added so the pillar stands on it: a shape topping out at 0.5 gives pos.y
                    // + 0.5.
                    if (!voxelShape.m_83281_()) {
                        heightOffset = voxelShape.m_83297_(Direction.Axis.Y);
                    }
                }
                foundGround = true;
                break;
            }
            pos = pos.m_7495_();
        } while (pos.m_123342_() >= Mth.m_14143_(standOnYPos) - 1);

        // Return the position with the ground Y level
        if (foundGround) {
            return new Vec3(position.f_82479_, pos.m_123342_() + heightOffset, position.f_82481_);
        } else {
            // If no ground is found within the scanned range, the input position comes back
            // unchanged and the pillar spawns at the original height.
            return position;
        }
    }

    private float getHealth(int spellLevel, LivingEntity entity) {
        // A spell power of 2 gives 5 + 10 = 15.
        return 5 + (getSpellPower(spellLevel, entity) * 5);
    }

    private int getPillarCount(int spellLevel) {
        // Truncated: level 1 gives 6 (from 6.8), level 3 gives 10 (from 10.4).
        return (int) (5 + (spellLevel * 1.8));
    }

    private int getDuration(int spellLevel) {
        // In ticks: level 1 gives 300, level 5 gives 700.
        return 200 + (spellLevel * 100);
    }

    private int getBlastRadius() {
        // Constant; it is passed to each pillar and shown in the tooltip as the radius.
        return 15;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Pillar count is shown as the wall width, and the duration is shown with no decimal
        // places.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.wall_health", Utils.stringTruncation(getHealth(spellLevel, caster), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.wall_width", Utils.stringTruncation(getPillarCount(spellLevel), 1)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.duration", Utils.timeFromTicks(getDuration(spellLevel), 0)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.radius", Utils.stringTruncation(getBlastRadius(), 1)),
                Component.m_237113_("§9FENNICK'S Geomancy Plus")
        );
    }
}
