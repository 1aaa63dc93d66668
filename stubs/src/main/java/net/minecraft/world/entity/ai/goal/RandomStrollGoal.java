// Stand-in for Minecraft's RandomStrollGoal: now and then walk to a random spot up to 10 blocks away.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

/**
 * About once per interval ticks, with no target, walks to a random spot within 10 blocks
 * horizontally.
 */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    protected final double f_25729_; // speedModifier
    protected int f_25730_; // interval

    public RandomStrollGoal(PathfinderMob mob, double speed) { this(mob, speed, 120); }
    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) {
        f_25725_ = mob; f_25729_ = speed; f_25730_ = interval;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
    @Override public boolean m_8036_() { return f_25725_.m_5448_() == null && f_25725_.m_217043_().m_188503_(f_25730_) == 0; }
    @Override public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_(); }
    @Override public void m_8056_() {
        var r = f_25725_.m_217043_();
        f_25725_.m_21573_().m_26519_(f_25725_.m_20185_() + r.m_188503_(21) - 10, f_25725_.m_20186_(), f_25725_.m_20189_() + r.m_188503_(21) - 10, f_25729_);
    }
    @Override public void m_8041_() { f_25725_.m_21573_().m_26573_(); }
}
