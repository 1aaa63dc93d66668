// Stand-in for the helper library's AdvancedCylinderParticleManager: a column of particles on a point.
package com.ralberex.spelllib.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class AdvancedCylinderParticleManager {
    private AdvancedCylinderParticleManager() {}

    /** Cylinder of the given radius and height standing on centre + (offsetX, offsetY, offsetZ). */
    public static void spawnParticles(Level level, Vec3 centre, int count, ParticleOptions options, ParticleDirection direction, double radius, double height,
                                      double offsetX, double offsetY, double offsetZ, double speed, boolean force) {
        direction.send(level, options, centre.f_82479_ + offsetX, centre.f_82480_ + offsetY + height / 2, centre.f_82481_ + offsetZ, count, radius, height / 2, radius, speed);
    }
}
