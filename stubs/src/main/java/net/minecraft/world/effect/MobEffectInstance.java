// Stand-in for Minecraft's MobEffectInstance: an effect with amplifier and a duration that ticks down.
package net.minecraft.world.effect;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public int getDuration() { return duration; }
    public boolean m_267633_() { return duration == INFINITE_DURATION; }
    public String m_19576_() { return effect.m_19481_(); }

    /** update: a stronger effect replaces amplifier and duration; an equal one extends the duration. */
    public boolean m_19558_(MobEffectInstance o) {
        boolean changed = false;
        // A stronger effect just overwrites this one in the stub, while Minecraft keeps the
        // weaker, longer-lasting one hidden and restores it later.
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; changed = true; }
        else if (o.amplifier == amplifier && !m_267633_() && (o.m_267633_() || o.duration > duration)) { duration = o.duration; changed = true; }
        // Ambient changes on any difference in this stub; Minecraft only clears it, unless the
        // effect was replaced.
        if (o.ambient != ambient) { ambient = o.ambient; changed = true; }
        if (o.visible != visible) { visible = o.visible; changed = true; }
        if (o.showIcon != showIcon) { showIcon = o.showIcon; changed = true; }
        return changed;
    }

    /** tick: runs the effect on its duration ticks, counts down, and says whether time remains. */
    public boolean m_19552_(LivingEntity entity, Runnable onChange) {
        if (duration > 0 || m_267633_()) {
            // Infinite effects pass -1 in this stub, where Minecraft passes the entity's tick
            // count; onChange is never run here.
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267633_()) duration--;
        }
        return duration > 0 || m_267633_();
    }

    public CompoundTag m_19555_(CompoundTag t) {
        t.m_128359_("Id", String.valueOf(BuiltInRegistries.f_256974_.m_7981_(effect)));
        t.m_128405_("Amplifier", amplifier);
        t.m_128405_("Duration", duration);
        t.m_128379_("Ambient", ambient);
        t.m_128379_("ShowParticles", visible);
        t.m_128379_("ShowIcon", showIcon);
        return t;
    }
    @Nullable public static MobEffectInstance m_19560_(CompoundTag t) {
        MobEffect e = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation(t.m_128461_("Id")));
        if (e == null) return null;
        return new MobEffectInstance(e, t.m_128451_("Duration"), t.m_128451_("Amplifier"), t.m_128471_("Ambient"), t.m_128471_("ShowParticles"), t.m_128471_("ShowIcon"));
    }
    @Override public String toString() { return m_19576_() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
