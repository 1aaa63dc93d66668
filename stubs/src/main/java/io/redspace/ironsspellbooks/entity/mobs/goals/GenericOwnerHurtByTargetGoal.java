// Stand-in for Iron's GenericOwnerHurtByTargetGoal: a summon targets whoever last hurt its owner.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

import java.util.function.Supplier;

public class GenericOwnerHurtByTargetGoal extends TargetGoal {
    private final Supplier<Entity> owner;
    private int timestamp;

    public GenericOwnerHurtByTargetGoal(Mob mob, Supplier<Entity> owner) {
        super(mob, false);
        this.owner = owner;
    }

    @Override
    public boolean m_8036_() {
        if (!(owner.get() instanceof LivingEntity o) || o.m_21213_() == timestamp) return false;
        f_26137_ = o.m_21188_();
        return m_26150_(f_26137_);
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        if (owner.get() instanceof LivingEntity o) timestamp = o.m_21213_();
        super.m_8056_();
    }
}
