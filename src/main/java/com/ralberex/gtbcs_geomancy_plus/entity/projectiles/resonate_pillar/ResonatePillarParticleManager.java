package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

import com.ralberex.gtbcs_geomancy_plus.util.GGParticleHelper;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Particle manager for Resonate Pillar entity.
 * Creates ambient green enchantment particles in a waterfall pattern.
 */
public class ResonatePillarParticleManager {

    private static final double PILLAR_WIDTH = 1.0;
    private static final double PILLAR_HEIGHT = 3.0;

    /**
     * Creates a gentle cascade of green enchantment particles falling down the pillar.
     * Similar to a waterfall effect - particles spawn at intervals and fall down the side continuously.
     *
     * @param level The world
     * @param pillarPos The pillar position (bottom center)
     * @param age Entity age (used for timing)
     * @param radiusMultiplier Radius multiplier
     */
    public static void playWaterfallCascade(Level level, Vec3 pillarPos, int age, double radiusMultiplier) {
        // Returns at once unless level.f_46443_ is set, so no particles are spawned otherwise.
        if (!level.f_46443_) return;

        int particlesPerTick = 4; // Spawn several particles per tick for a denser effect

        // Spawn particles across several timing offsets to create continuous flow
        for (int i = 0; i < particlesPerTick; i++) {
            // Spawn from above the pillar top
            double startHeight = PILLAR_HEIGHT + 0.2;

            // Random horizontal position around the pillar surface
            double angle = level.f_46441_.m_188500_() * 2 * Math.PI;
            // The base radius is 0.4. With the random term, the radius falls in [0.4, 0.7) before
            // the multiplier is applied.
            double baseRadius = (PILLAR_WIDTH / 2.0) - 0.1;
            double radius = baseRadius + level.f_46441_.m_188500_() * 0.3; // Slight random offset

            // Apply radius multiplier for circumference
            radius *= radiusMultiplier;

            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;

            // Vertical position continuously updates based on age for continuous flow
            // This creates a looping waterfall effect
            double cycleDuration = 80.0; // Length of one fall cycle
            // The i*10 term puts the four particles an eighth of a cycle apart. For example, age
            // 45 and i 3 give (90+30)%80 = 40, so progress is 0.5 and the height is 3.2-1.75 =
            // 1.45. For a negative age, % keeps the sign, so the height rises above 3.2.
            double timeOffset = (age * 2.0 + i * 10) % cycleDuration;
            double progress = timeOffset / cycleDuration;
            double currentHeight = startHeight - (progress * (PILLAR_HEIGHT + 0.5));

            // Skip if below ground
            if (currentHeight <= -0.3) continue;

            double x = pillarPos.f_82479_ + offsetX;
            double y = pillarPos.f_82480_ + currentHeight;
            double z = pillarPos.f_82481_ + offsetZ;

            // Gentle downward drift with slight inward motion
            // Scale drift by circumference to maintain particle spawn distance
            double driftStrength = 0.01 / Math.max(radiusMultiplier, 1.0);
            double motionX = -offsetX * driftStrength;
            double motionY = -0.06;
            double motionZ = -offsetZ * driftStrength;

            level.m_7106_(GGParticleHelper.PILLAR_GREEN_PASSIVE_ENCHANT, x, y, z, motionX, motionY, motionZ);
        }
    }
}
