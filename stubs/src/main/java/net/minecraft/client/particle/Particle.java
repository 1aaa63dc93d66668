// Stand-in for Minecraft's client Particle: position, motion, colour, age and lifetime.
package net.minecraft.client.particle;

import java.util.Locale;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_; // previous x, y, z
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // motion x, y, z
    protected boolean f_107219_ = true; // hasPhysics
    protected boolean f_107220_; // removed
    protected int f_107224_; // age
    protected int f_107225_; // lifetime
    protected float f_107226_; // gravity
    protected float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1; // red, green, blue, alpha
    protected float f_172258_ = 0.98F; // friction
    protected final RandomSource f_107223_ = RandomSource.m_216327_();

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public abstract ParticleRenderType m_7556_();

    /** getLightColor: packed light; daylight (sky 15, block 0) unless overridden. */
    public int m_6355_(float partialTick) { return 15 << 20; }

    /** What is printed when the particle is made. */
    public String describe() {
        int light = m_6355_(0);
        return String.format(Locale.ROOT, "colour %.2f %.2f %.2f %.2f lifetime %d light %d/%d %s", f_107227_, f_107228_, f_107229_,
                f_107230_, f_107225_, (light & 0xFFFF) >> 4, light >>> 20 & 0xF, m_7556_());
    }
}
