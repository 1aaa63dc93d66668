// Stand-in for Iron's BlastwaveParticleOptions: an expanding ring particle of a colour and radius.
package io.redspace.ironsspellbooks.particle;

import com.mojang.brigadier.StringReader;
import com.mojang.serialization.Codec;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import org.joml.Vector3f;

public class BlastwaveParticleOptions implements ParticleOptions {
    public static final Codec<BlastwaveParticleOptions> CODEC = Codec.FLOAT.listOf().xmap(
            l -> new BlastwaveParticleOptions(new Vector3f(l.get(0), l.get(1), l.get(2)), l.get(3)),
            o -> java.util.List.of(o.color.x(), o.color.y(), o.color.z(), o.scale));
    public static final ParticleOptions.Deserializer<BlastwaveParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        public BlastwaveParticleOptions m_5739_(ParticleType<BlastwaveParticleOptions> type, StringReader reader) {
            String[] p = reader.getRemaining().trim().split("\\s+");
            return new BlastwaveParticleOptions(new Vector3f(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2])), Float.parseFloat(p[3]));
        }
        public BlastwaveParticleOptions m_6507_(ParticleType<BlastwaveParticleOptions> type, FriendlyByteBuf buf) {
            return new BlastwaveParticleOptions(new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()), buf.readFloat());
        }
    };

    private final Vector3f color;
    private final float scale;

    public BlastwaveParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    public Vector3f color() { return color; }
    public float scale() { return scale; }

    public ParticleType<?> m_6012_() { return ParticleRegistry.BLASTWAVE_PARTICLE.get(); }

    public void m_7711_(FriendlyByteBuf buf) {
        buf.writeFloat(color.x());
        buf.writeFloat(color.y());
        buf.writeFloat(color.z());
        buf.writeFloat(scale);
    }

    public String m_5942_() {
        return String.format(java.util.Locale.ROOT, "%s %.2f %.2f %.2f %.2f", m_6012_(), color.x(), color.y(), color.z(), scale);
    }
}
