// Stand-in for Iron's PatrolNearLocationGoal: with no target, a mob strolls to random spots within a radius of where it started.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import java.util.EnumSet;

public class PatrolNearLocationGoal extends Goal {
    protected final PathfinderMob mob;
    protected final float radius;
    protected final double speedModifier;
    protected Vec3 origin;

    public PatrolNearLocationGoal(PathfinderMob mob, float radius, double speedModifier) {
        this.mob = mob;
        this.radius = radius;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (origin == null) origin = mob.m_20182_();
        return mob.m_5448_() == null && mob.m_217043_().m_188503_(120) == 0;
    }

    @Override
    public boolean m_8045_() {
        return mob.m_5448_() == null && !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
        double dist = mob.m_217043_().m_188500_() * radius;
        mob.m_21573_().m_26519_(origin.f_82479_ + Math.cos(angle) * dist, origin.f_82480_, origin.f_82481_ + Math.sin(angle) * dist, speedModifier);
    }
}
