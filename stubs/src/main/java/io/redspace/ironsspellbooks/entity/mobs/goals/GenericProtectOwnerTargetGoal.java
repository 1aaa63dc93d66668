// Stand-in for Iron's GenericProtectOwnerTargetGoal: a summon targets mobs that are targeting its owner.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

import java.util.function.Supplier;

public class GenericProtectOwnerTargetGoal extends TargetGoal {
    private final Supplier<Entity> owner;

    public GenericProtectOwnerTargetGoal(Mob mob, Supplier<Entity> owner) {
        super(mob, false);
        this.owner = owner;
    }

    @Override
    public boolean m_8036_() {
        Entity o = owner.get();
        if (o == null || f_26135_.m_5448_() != null) return false;
        f_26137_ = f_26135_.m_9236_().m_6443_(Mob.class, o.m_20191_().m_82400_(m_7623_()), m -> m.m_5448_() == o).stream()
                .filter(this::m_26150_).findFirst().orElse(null);
        return f_26137_ != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        super.m_8056_();
    }
}
