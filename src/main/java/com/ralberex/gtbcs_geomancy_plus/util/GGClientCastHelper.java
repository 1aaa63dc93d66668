/*
 * Spawns an earth-explosion particle effect around a position, scaled by radius, in the level of
 * the player the helper provides. There are three passes that share the center coordinates and
 * random source: a fast burst spread over a flattened dome, faster debris rising from a disc near
 * the ground, and a small slow dust cloud. No state is kept between calls.
 */
package com.ralberex.gtbcs_geomancy_plus.util;

import io.redspace.ironsspellbooks.util.MinecraftInstanceHelper;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class GGClientCastHelper {

    /**
     * Particle counts for the first two passes grow with the square of radius, so doubling the
     * radius quadruples them, while the dust pass always spawns 15.
     */
    public static void handleClientboundEarthExplosion(Vec3 pos, float radius) {
        MinecraftInstanceHelper.ifPlayerPresent(player -> {
            Level level = player.m_9236_();
            double x = pos.f_82479_, y = pos.f_82480_, z = pos.f_82481_;
            RandomSource random = level.m_213780_();

            // Particle counts for the explosion
            int mainParticleCount = (int)(6.0f * radius * radius); // Particle count scales with radius
            // Casting truncates, so radius 1.5 gives 13 main and 6 debris particles, and radius
            // 0.5 gives one main particle and no debris.
            int superParticleCount = (int)(3.0f * radius * radius);
            int dustCloudCount = 15; // Additional dust effect

            // Create spectacular main explosion
            for (int i = 0; i < mainParticleCount; i++) {
                double theta = random.m_188500_() * Math.PI * 2;
                // Phi spans -0.18π to 0.42π (about -32° to 76°), so 70% of samples point above the
                // horizontal.
                double phi = (random.m_188500_() - 0.3) * Math.PI * 0.6; // Stronger upward bias
                double distance = random.m_188500_() * radius; // Distance from the center

                // Calculate position with realistic spread
                double spreadX = x + Math.cos(theta) * Math.cos(phi) * distance;
                // A negative phi puts particles slightly below y, and the 0.3 factor keeps the
                // burst flat: distance 2 at phi 0.42π rises only about 0.58.
                double spreadY = y + Math.sin(phi) * distance * 0.3; // Reduced vertical spread
                double spreadZ = z + Math.sin(theta) * Math.cos(phi) * distance;

                // Stronger outward and upward motion
                double speedMult = 0.8 + random.m_188500_() * 1.2; // 0.8 to 2.0 multiplier
                // The direction terms form a unit vector, so for radius 2 (powerMult 1.6) speed
                // before lift ranges from 1.28 to 3.2.
                double powerMult = (1.0 + radius * 0.3); // More power based on radius
                double motionX = Math.cos(theta) * Math.cos(phi) * (speedMult * powerMult);
                // Math.abs turns downward samples upward, and the +0.3 makes even a horizontal
                // sample rise.
                double motionY = Math.abs(Math.sin(phi)) * (speedMult * powerMult) + 0.3; // Always has upward component
                double motionZ = Math.sin(theta) * Math.cos(phi) * (speedMult * powerMult);

                level.m_7106_(
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                    spreadX, spreadY, spreadZ, motionX, motionY, motionZ
                );
            }

            // Create powerful debris field
            for (int i = 0; i < superParticleCount; i++) {
                double theta = random.m_188500_() * Math.PI * 2;
                double phi = (random.m_188500_() - 0.2) * Math.PI * 0.7; // Moderate upward bias
                // Unlike the main pass, debris position ignores phi and spreads over a flat disc
                // within 70% of radius.
                double distance = random.m_188500_() * radius * 0.7;

                // Start particles much closer to ground level
                double groundSpreadX = x + Math.cos(theta) * distance;
                double groundSpreadY = y + random.m_188500_() * 1.0;
                double groundSpreadZ = z + Math.sin(theta) * distance;

                // Powerful initial velocity
                double superSpeedMult = 1.5 + random.m_188500_() * 1.5; // 1.5 to 3.0 multiplier
                // For radius 2, 1.8 times 1.5–3.0 gives speeds of 2.7 to 5.4 before the 0.5 lift.
                double superPowerMult = (1.0 + radius * 0.4);
                double superMotionX = Math.cos(theta) * Math.cos(phi) * (superSpeedMult * superPowerMult);
                double superMotionY = Math.abs(Math.sin(phi)) * (superSpeedMult * superPowerMult) + 0.5; // Strong upward
                double superMotionZ = Math.sin(theta) * Math.cos(phi) * (superSpeedMult * superPowerMult);

                level.m_7106_(
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                    groundSpreadX, groundSpreadY, groundSpreadZ, superMotionX, superMotionY, superMotionZ
                );
            }

            // Add dust cloud effect
            for (int i = 0; i < dustCloudCount; i++) {
                // Dust starts within ±0.75 of x and z and up to one block above y, whatever the
                // radius.
                double cloudX = x + (random.m_188500_() - 0.5) * 1.5;
                double cloudY = y + random.m_188500_() * 1.0;
                double cloudZ = z + (random.m_188500_() - 0.5) * 1.5;
                // Velocities stay within ±0.025 sideways and 0.02 to 0.07 upward, so the cloud
                // drifts instead of bursting.
                double dustMotionX = (random.m_188500_() - 0.5) * 0.05;
                double dustMotionY = random.m_188500_() * 0.05 + 0.02;
                double dustMotionZ = (random.m_188500_() - 0.5) * 0.05;

                level.m_7106_(
                    ParticleTypes.f_123777_,
                    cloudX, cloudY, cloudZ,
                    dustMotionX, dustMotionY, dustMotionZ
                );
            }
        });
    }
}
