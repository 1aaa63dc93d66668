package com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

/**
 * A tinted enchanting glyph that drifts with the velocity it is given, ignores gravity and blocks
 * and glows at full brightness.
 */
public class GlowingEnchantmentParticle extends TextureSheetParticle {

    GlowingEnchantmentParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, GlowingEnchantmentParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);
        // The velocity is used exactly as passed, with none of the random spread the base
        // constructor would add.
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107227_ = options.getColor().x();
        this.f_107228_ = options.getColor().y();
        this.f_107229_ = options.getColor().z();
        this.f_107663_ *= options.getScale();
        // 20 to 29 ticks.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(10);
        this.f_107226_ = 0;
        this.f_107219_ = false;
        // One random glyph, kept for the particle's whole life.
        this.m_108335_(sprites);
    }

    /**
     * 15728880 is full-bright packed light, so the glyph glows in the dark.
     */
    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<GlowingEnchantmentParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(GlowingEnchantmentParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new GlowingEnchantmentParticle(level, x, y, z, xd, yd, zd, options, sprites);
        }
    }
}
