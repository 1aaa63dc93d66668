// Stand-in for Minecraft's TargetGoal: keeps the mob's target while it lives and is within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Keeps the target while alive, not allied and within follow range, 16 without that attribute;
 * mustSee is stored but unused, so unseen targets stay.
 */
public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_; // mustSee
    @Nullable protected LivingEntity f_26137_; // targetMob

    public TargetGoal(Mob mob, boolean mustSee) { f_26135_ = mob; f_26136_ = mustSee; m_7021_(EnumSet.of(Flag.TARGET)); }
    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) { this(mob, mustSee); }

    protected double m_7623_() { return f_26135_.m_21051_(Attributes.f_22277_) == null ? 16 : f_26135_.m_21133_(Attributes.f_22277_); } // getFollowDistance
    @Override public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        if (t == null) t = f_26137_;
        if (t == null || !t.m_6084_() || f_26135_.m_7307_(t)) return false;
        double d = m_7623_();
        if (f_26135_.m_20280_(t) > d * d) return false;
        f_26135_.m_6710_(t);
        return true;
    }
    @Override public void m_8041_() { f_26135_.m_6710_(null); f_26137_ = null; }
    /** canAttack */
    protected boolean m_26150_(@Nullable LivingEntity t) { return t != null && t != f_26135_ && t.m_6084_() && !f_26135_.m_7307_(t); }
}
