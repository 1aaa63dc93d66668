// Stand-in for Iron's ParticleHelper: shorthand particle options the mod sends.
package io.redspace.ironsspellbooks.util;

import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleHelper {
    public static final ParticleOptions CLEANSE_PARTICLE = ParticleRegistry.CLEANSE_PARTICLE.get();
    public static final ParticleOptions SUNBEAM = ParticleRegistry.SUNBEAM_PARTICLE.get();
    public static final ParticleOptions FIRE = ParticleRegistry.FIRE_PARTICLE.get();
}
