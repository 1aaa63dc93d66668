package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import com.ralberex.gtbcs_geomancy_plus.util.GGParticleHelper;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Handles all particle effects for the Resonator
 */
public class ResonatorParticleManager {
    
    /**
     * Spawn particle effects for the Aegis radius ring
     * Creates a rotating segmented ring pattern around the resonator
     */
    public static void spawnAegisRadiusRing(Level level, Vec3 centerPos, float radius, int age) {
        // Particles only spawn on the client side; on the server this method does nothing.
        if (!level.f_46443_) return;
        
        // Create segmented pattern - more particles where the ring is "active"
        int segments = 6; // Divide ring into segments
        for (int segment = 0; segment < segments; segment++) {
        
            // Check if this segment should be active based on the pulsing phase
            double segmentActiveTime = (age * 2.0 + segment * 20) % 60; // 60-tick cycle per segment
            if (segmentActiveTime < 20) { // Only active for 20 ticks out of 60
                
                // Each segment spans 60 degrees. The sweep only covers its first 40 degrees, plus
                // or minus the 7.5 degree particle spread.
                double segmentStartAngle = segment * (360.0 / segments); // Start angle for this segment
                // Example: phase 10 gives 20 degrees of progress, so segment 1's particles sit
                // around 60 + 20 = 80 degrees.
                double segmentProgress = segmentActiveTime * 2.0; // Progress through segment (0-40)
                
                // Spawn particles along this active segment
                for (int i = 0; i < 4; i++) {
                    // Calculate angle within this segment
                    double angleOffset = (i - 1.5) * 5.0; // Spread particles within segment
                    // For i = 0..3 the offsets are -7.5, -2.5, 2.5 and 7.5 degrees, so the four
                    // particles form a short arc centred on the sweep angle.
                    double particleAngle = Math.toRadians(segmentStartAngle + segmentProgress) + Math.toRadians(angleOffset);
                    
                    // Slight pulsing of the radius
                    double currentRadius = radius + Math.sin(segmentActiveTime * 0.3) * 0.2;                        
                    
                    double offsetX = Math.cos(particleAngle) * currentRadius;
                    double offsetZ = Math.sin(particleAngle) * currentRadius;
                    
                    double particleX = centerPos.f_82479_ + offsetX;
                    double particleY = centerPos.f_82480_ + 0.15; // Slightly above the center
                    double particleZ = centerPos.f_82481_ + offsetZ;
                    
                    // Add slight upward drift to particles for magical effect
                    double velX = Math.cos(particleAngle) * 0.01;
                    double velY = 0.04;
                    double velZ = Math.sin(particleAngle) * 0.01;
                    
                    level.m_7106_(
                        GGParticleHelper.PILLAR_GREEN_PASSIVE_ENCHANT,
                        particleX, particleY, particleZ,
                        velX, velY, velZ
                    );
                }
            }
        }
    }
    
    /**
     * Spawn the hit effect particles
     * Creates an expanding ring of green particles
     */
    public static void spawnHitEffect(Level level, Vec3 centerPos, float radius, int timeLeft) {
        if (!level.f_46443_) return;
        
        // Create expanding ring effect based on remaining time
        // As time decreases, the effect expands outward
        float progress = (10 - timeLeft) / 10.0f; // 0.0 to 1.0 as effect progresses
        
        // Create expanding ring with multiple particles
        int ringLayers = 4; // Number of ring layers
        
        for (int ringLayer = 0; ringLayer < ringLayers; ringLayer++) {
            // Each ring layer starts later for visual depth
            float ringDelay = ringLayer * 0.2f; // Stagger the rings
            float ringProgressClamped = Math.max(0.0f, progress - ringDelay) / (1.0f - ringDelay);
            
            if (ringProgressClamped <= 0.0f || ringProgressClamped > 1.0f) {
                continue; // Skip layers that aren't ready or are too far along
            }
            
            double ringRadius = radius * ringProgressClamped;
            int particleCount = (int)(12 * ringProgressClamped); // More particles as it expands
            particleCount = Math.max(6, particleCount); // Minimum 6 particles
            
            for (int i = 0; i < particleCount; i++) {
                double angle = (double) i / particleCount * 2.0 * Math.PI;
                
                double offsetX = Math.cos(angle) * ringRadius;
                double offsetZ = Math.sin(angle) * ringRadius;
                
                double particleX = centerPos.f_82479_ + offsetX;
                double particleY = centerPos.f_82480_ + 0.1 + (ringProgressClamped * 0.5); // Slight upward rise
                double particleZ = centerPos.f_82481_ + offsetZ;
                
                // Particles move outward and up
                double velX = Math.cos(angle) * 0.01;
                double velY = 0.04 + (ringProgressClamped * 0.02);
                double velZ = Math.sin(angle) * 0.01;
                
                level.m_7106_(
                    GGParticleHelper.PILLAR_GREEN_PASSIVE_ENCHANT,
                    particleX, particleY, particleZ,
                    velX, velY, velZ
                );
            }
        }
    }
}
