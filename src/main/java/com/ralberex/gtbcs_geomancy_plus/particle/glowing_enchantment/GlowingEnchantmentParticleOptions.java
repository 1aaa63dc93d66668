/*
 * Carries the tint and scale of one glowing enchant particle through every form it travels in: the
 * codec for data, the deserializer for command text and packets, and m_7711_ and m_5942_ for
 * writing. GlowingEnchantmentParticle reads getColor and getScale once, when it is built.
 */
package com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment;

import com.ralberex.gtbcs_geomancy_plus.init.GGParticles;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * Options of the glowing_enchant particle: an RGB tint, each channel from 0 to 1, and a size
 * multiplier. The command form is "r g b scale".
 */
public class GlowingEnchantmentParticleOptions implements ParticleOptions {
    /**
     * Stored and returned as the same Vector3f, so a change made through getColor reaches this
     * options object and every particle built from it afterwards.
     */
    private final Vector3f color;
    private final float scale;

    public GlowingEnchantmentParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    public Vector3f getColor() {
        return color;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The colour is stored as three separate keys r, g and b, so data must give all four fields.
     * Decoding builds a new Vector3f.
     */
    public static final Codec<GlowingEnchantmentParticleOptions> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.fieldOf("r").forGetter(o -> o.color.x()),
            Codec.FLOAT.fieldOf("g").forGetter(o -> o.color.y()),
            Codec.FLOAT.fieldOf("b").forGetter(o -> o.color.z()),
            Codec.FLOAT.fieldOf("scale").forGetter(o -> o.scale)
    ).apply(instance, (r, g, b, scale) -> new GlowingEnchantmentParticleOptions(new Vector3f(r, g, b), scale)));

    /**
     * Reads the same four floats from a command and from the network, in the order
     * m_5942_ and m_7711_ write them.
     */
    @SuppressWarnings("deprecation")
    public static final ParticleOptions.Deserializer<GlowingEnchantmentParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public GlowingEnchantmentParticleOptions m_5739_(ParticleType<GlowingEnchantmentParticleOptions> type, StringReader reader) throws CommandSyntaxException {
            // One space comes before every value, because the reader starts right after the
            // particle id. For example, " 0.46 0.8 0.31 1" gives the pillar green at normal size.
            reader.expect(' ');
            float r = reader.readFloat();
            reader.expect(' ');
            float g = reader.readFloat();
            reader.expect(' ');
            float b = reader.readFloat();
            reader.expect(' ');
            float scale = reader.readFloat();
            return new GlowingEnchantmentParticleOptions(new Vector3f(r, g, b), scale);
        }

        @Override
        public GlowingEnchantmentParticleOptions m_6507_(ParticleType<GlowingEnchantmentParticleOptions> type, FriendlyByteBuf buf) {
            // Arguments are evaluated left to right, so the reads take r, g, b and then scale, the
            // order m_7711_ writes them in.
            return new GlowingEnchantmentParticleOptions(new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()), buf.readFloat());
        }
    };

    /**
     * Looked up on each call, so building options before registration is safe as long as nothing
     * is spawned yet.
     */
    @Override
    public ParticleType<?> m_6012_() {
        return GGParticles.GLOWING_ENCHANT.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buf) {
        buf.writeFloat(color.x());
        buf.writeFloat(color.y());
        buf.writeFloat(color.z());
        buf.writeFloat(scale);
    }

    @Override
    public String m_5942_() {
        // Each value is rounded to two decimals, so a green of 203/255 ≈ 0.796 prints as 0.80.
        // Locale.ROOT keeps a dot as the decimal mark in every locale.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", ForgeRegistries.PARTICLE_TYPES.getKey(m_6012_()), color.x(), color.y(), color.z(), scale);
    }
}
