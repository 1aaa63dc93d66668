// Stand-in for Minecraft's NearestAttackableTargetGoal: target the nearest entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Every randomInterval checks on average, targets the nearest matching entity within follow range;
 * mustSee and mustReach are ignored here, where Minecraft requires line of sight or a reachable
 * path.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_; // randomInterval
    @Nullable protected LivingEntity f_26050_; // target
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, 10, mustSee, false, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, boolean mustReach) { this(mob, type, 10, mustSee, mustReach, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, Predicate<LivingEntity> selector) { this(mob, type, 10, mustSee, false, selector); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        f_26048_ = type; f_26049_ = randomInterval; this.selector = selector;
    }
    @Override public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        m_26073_();
        return f_26050_ != null;
    }
    /** findTarget */
    protected void m_26073_() {
        double d = m_7623_();
        f_26050_ = f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82377_(d, 4, d),
                        e -> m_26150_(e) && f_26135_.m_20280_(e) <= d * d && (selector == null || selector.test(e)))
                .stream().min((a, b) -> Double.compare(a.m_20280_(f_26135_), b.m_20280_(f_26135_))).orElse(null);
    }
    @Override public void m_8056_() { f_26135_.m_6710_(f_26050_); f_26137_ = f_26050_; }
}
