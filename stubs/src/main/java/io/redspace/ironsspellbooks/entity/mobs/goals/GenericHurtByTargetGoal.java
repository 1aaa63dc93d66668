// Stand-in for Iron's GenericHurtByTargetGoal: hurt-by targeting that skips attackers the predicate names (e.g. the owner).
package io.redspace.ironsspellbooks.entity.mobs.goals;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

import java.util.function.Predicate;

public class GenericHurtByTargetGoal extends HurtByTargetGoal {
    private final Predicate<LivingEntity> toIgnore;

    public GenericHurtByTargetGoal(PathfinderMob mob, Predicate<LivingEntity> toIgnore) {
        super(mob);
        this.toIgnore = toIgnore;
    }

    public GenericHurtByTargetGoal setAlertOthers(Class<?>... ignore) {
        m_26044_(ignore);
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        return attacker != null && !toIgnore.test(attacker) && super.m_8036_();
    }
}
