// Stand-in for Iron's GenericOwnerHurtTargetGoal: a summon targets whatever its owner last hurt.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

import java.util.function.Supplier;

public class GenericOwnerHurtTargetGoal extends TargetGoal {
    private final Supplier<Entity> owner;
    private LivingEntity lastTaken;

    public GenericOwnerHurtTargetGoal(Mob mob, Supplier<Entity> owner) {
        super(mob, false);
        this.owner = owner;
    }

    @Override
    public boolean m_8036_() {
        if (!(owner.get() instanceof LivingEntity o)) return false;
        f_26137_ = o.m_21214_();
        return f_26137_ != lastTaken && m_26150_(f_26137_);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        lastTaken = f_26137_;
        super.m_8056_();
    }
}
