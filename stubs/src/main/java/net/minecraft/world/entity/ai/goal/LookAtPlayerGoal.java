// Stand-in for Minecraft's LookAtPlayerGoal: now and then look at the nearest entity of a class for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * With chance probability per check, looks at the mob's target or else the nearest living entity
 * of the class within range, for 40 to 79 ticks.
 */
public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    @Nullable protected Entity f_25513_;
    protected final float f_25514_;
    private final float probability;
    private final Class<? extends LivingEntity> lookAtType;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) { this(mob, type, distance, 0.02F); }
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability) {
        f_25512_ = mob; lookAtType = type; f_25514_ = distance; this.probability = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }
    @Override public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= probability) return false;
        f_25513_ = f_25512_.m_5448_();
        if (f_25513_ == null) {
            List<? extends LivingEntity> list = f_25512_.m_9236_().m_6443_(lookAtType, f_25512_.m_20191_().m_82377_(f_25514_, 3, f_25514_),
                    e -> e != f_25512_ && e.m_6084_() && e.m_20270_(f_25512_) <= f_25514_);
            f_25513_ = list.stream().min((a, b) -> Double.compare(a.m_20280_(f_25512_), b.m_20280_(f_25512_))).orElse(null);
        }
        return f_25513_ != null;
    }
    @Override public boolean m_8045_() { return f_25513_ != null && f_25513_.m_6084_() && f_25512_.m_20280_(f_25513_) <= f_25514_ * f_25514_ && lookTime > 0; }
    @Override public void m_8056_() { lookTime = 40 + f_25512_.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { f_25513_ = null; }
    @Override public void m_8037_() { if (f_25513_ != null && f_25513_.m_6084_()) { f_25512_.m_21563_().m_148051_(f_25513_); lookTime--; } }
}
