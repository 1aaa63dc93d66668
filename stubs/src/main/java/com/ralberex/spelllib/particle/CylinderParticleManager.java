// Stand-in for the helper library's CylinderParticleManager: a column of particles around an entity.
package com.ralberex.spelllib.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class CylinderParticleManager {
    private CylinderParticleManager() {}

    /** Cylinder of the given radius and height, its base yOffset above the entity's feet. */
    public static void spawnParticles(Level level, LivingEntity entity, int count, ParticleOptions options, ParticleDirection direction, double radius, double height, double yOffset) {
        direction.send(level, options, entity.m_20185_(), entity.m_20186_() + yOffset + height / 2, entity.m_20189_(), count, radius, height / 2, radius, direction.speed);
    }
}
