// Stand-in for the helper library's AdvancedLineParticleManager: a strip of particles on the ground ahead of an entity, along its look.
package com.ralberex.spelllib.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class AdvancedLineParticleManager {
    private AdvancedLineParticleManager() {}

    /** Strip of the given length and width centred forwardOffset blocks ahead, up to height above the feet. */
    public static void spawnParticles(Level level, LivingEntity entity, int count, ParticleOptions options, ParticleDirection direction,
                                      double length, double width, double forwardOffset, double height, boolean force) {
        Vec3 look = entity.m_20154_();
        double h = Math.hypot(look.f_82479_, look.f_82481_);
        double fx = h == 0 ? 0 : look.f_82479_ / h, fz = h == 0 ? 1 : look.f_82481_ / h;
        double dx = Math.abs(fx) * length / 2 + Math.abs(fz) * width / 2;
        double dz = Math.abs(fz) * length / 2 + Math.abs(fx) * width / 2;
        direction.send(level, options, entity.m_20185_() + fx * forwardOffset, entity.m_20186_() + height / 2, entity.m_20189_() + fz * forwardOffset,
                count, dx, height / 2, dz, direction.speed);
    }
}
