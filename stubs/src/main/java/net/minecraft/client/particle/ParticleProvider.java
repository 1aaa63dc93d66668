// Stand-in for Minecraft's ParticleProvider: makes the client particle for a particle options value.
package net.minecraft.client.particle;

import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.client.multiplayer.ClientLevel;

@FunctionalInterface
public interface ParticleProvider<T extends ParticleOptions> {
    /** createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed) */
    @Nullable
    Particle m_6966_(T options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);
}
