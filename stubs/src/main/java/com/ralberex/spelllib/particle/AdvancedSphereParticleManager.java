// Stand-in for the helper library's AdvancedSphereParticleManager: a ball of particles around a point.
package com.ralberex.spelllib.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public final class AdvancedSphereParticleManager {
    private AdvancedSphereParticleManager() {}

    public static void spawnParticles(Level level, double x, double y, double z, int count, ParticleOptions options, ParticleDirection direction, double radius, boolean force) {
        direction.send(level, options, x, y, z, count, radius, radius, radius, direction.speed);
    }
}
