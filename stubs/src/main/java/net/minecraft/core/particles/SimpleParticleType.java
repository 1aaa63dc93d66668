// Stand-in for Minecraft's SimpleParticleType: a particle type without parameters that is its own options.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import net.minecraft.network.FriendlyByteBuf;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private static final ParticleOptions.Deserializer<SimpleParticleType> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        public SimpleParticleType m_5739_(ParticleType<SimpleParticleType> type, StringReader reader) { return (SimpleParticleType) type; }
        public SimpleParticleType m_6507_(ParticleType<SimpleParticleType> type, FriendlyByteBuf buf) { return (SimpleParticleType) type; }
    };
    private final Codec<SimpleParticleType> codec = Codec.unit(() -> this);

    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter, DESERIALIZER); }

    public SimpleParticleType m_6012_() { return this; }
    public Codec<SimpleParticleType> m_7652_() { return codec; }
    public void m_7711_(FriendlyByteBuf buf) {}
    /**
     * Gives "unregistered" for a type without an id, where Minecraft calls toString on the null
     * registry key and throws.
     */
    public String m_5942_() { return toString(); }
}
