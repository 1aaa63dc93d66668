// Stand-in for Minecraft's TextureSheetParticle: a camera-facing quad drawn with one sprite of the particle atlas.
package net.minecraft.client.particle;

import java.util.Locale;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite f_108321_; // sprite
    protected float f_107663_; // quadSize

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    /** pickSprite: a random sprite of the set. */
    protected void m_108335_(SpriteSet sprites) { f_108321_ = sprites.m_213979_(f_107223_); }

    @Override
    public String describe() {
        return super.describe() + String.format(Locale.ROOT, " size %.2f sprite %s", f_107663_, f_108321_);
    }
}
