// Stand-in for the helper library's ParticleDirection: which way a shaped particle burst moves; also sends a burst from the server.
package com.ralberex.spelllib.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public enum ParticleDirection {
    UPWARD(0.1),
    OUTWARD(0.2),
    INWARD(0.2);

    /** Particle speed for this direction. */
    public final double speed;

    ParticleDirection(double speed) {
        this.speed = speed;
    }

    /** Sends count particles spread over (dx, dy, dz) around (x, y, z) to the clients (server only). */
    void send(Level level, ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (level instanceof ServerLevel server) server.m_8767_(options, x, y, z, count, dx, dy, dz, speed);
    }
}
