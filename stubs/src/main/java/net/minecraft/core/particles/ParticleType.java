// Stand-in for Minecraft's ParticleType: a registered kind of particle with its deserializer and codec.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.overrideLimiter = overrideLimiter;
        this.deserializer = deserializer;
    }

    public abstract Codec<T> m_7652_();

    /** The registered id, as printed. */
    @Override public String toString() {
        Object key = BuiltInRegistries.f_257034_.m_7981_(this);
        return key == null ? "unregistered" : key.toString();
    }
}
