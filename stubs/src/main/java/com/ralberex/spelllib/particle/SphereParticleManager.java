// Stand-in for the helper library's SphereParticleManager: a ball of particles around an entity.
package com.ralberex.spelllib.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class SphereParticleManager {
    private SphereParticleManager() {}

    public static void spawnParticles(Level level, LivingEntity entity, int count, ParticleOptions options, ParticleDirection direction, double radius) {
        direction.send(level, options, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(), count, radius, radius, radius, direction.speed);
    }
}
