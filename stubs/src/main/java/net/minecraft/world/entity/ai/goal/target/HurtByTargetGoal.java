// Stand-in for Minecraft's HurtByTargetGoal: target whoever last hurt the mob, optionally alerting others of its kind.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Targets whoever last hurt the mob, once per hurt timestamp, skipping ignored attacker classes,
 * and can alert same-class mobs within follow range and 10 blocks vertically.
 */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true); this.toIgnoreDamage = toIgnoreDamage; }

    @Override public boolean m_8036_() {
        LivingEntity by = f_26135_.m_21188_();
        if (by == null || f_26135_.m_21213_() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isAssignableFrom(by.getClass())) return false;
        return m_26150_(by);
    }
    /** setAlertOthers */
    public HurtByTargetGoal m_26044_(Class<?>... ignore) { alertSameType = true; toIgnoreAlert = ignore; return this; }
    @Override public void m_8056_() {
        f_26137_ = f_26135_.m_21188_();
        f_26135_.m_6710_(f_26137_);
        timestamp = f_26135_.m_21213_();
        if (alertSameType) m_26047_();
    }
    /** alertOthers */
    protected void m_26047_() {
        double d = m_7623_();
        for (Mob m : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), f_26135_.m_20191_().m_82377_(d, 10, d), e -> true)) {
            if (m == f_26135_ || m.m_5448_() != null || m.m_7307_(f_26135_.m_21188_())) continue;
            boolean skip = false;
            for (Class<?> c : toIgnoreAlert) if (c == m.getClass()) skip = true;
            if (!skip) m_5766_(m, f_26135_.m_21188_());
        }
    }
    protected void m_5766_(Mob mob, LivingEntity target) { mob.m_6710_(target); } // alertOther
}
