// Stand-in for Iron's GenericCopyOwnerTargetGoal: a summon takes its owner's current target.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

import java.util.function.Supplier;

public class GenericCopyOwnerTargetGoal extends TargetGoal {
    private final Supplier<Entity> owner;

    public GenericCopyOwnerTargetGoal(PathfinderMob mob, Supplier<Entity> owner) {
        super(mob, false);
        this.owner = owner;
    }

    @Override
    public boolean m_8036_() {
        if (!(owner.get() instanceof Mob o)) return false;
        f_26137_ = o.m_5448_();
        return f_26137_ != f_26135_.m_5448_() && m_26150_(f_26137_);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        super.m_8056_();
    }
}
