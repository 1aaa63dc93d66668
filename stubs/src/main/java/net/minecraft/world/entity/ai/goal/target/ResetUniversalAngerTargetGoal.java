// Stand-in for Minecraft's ResetUniversalAngerTargetGoal: forgives players under the universalAnger rule (off by default, so it never runs).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class ResetUniversalAngerTargetGoal<T extends Mob & NeutralMob> extends Goal {
    private final T mob;

    public ResetUniversalAngerTargetGoal(T mob, boolean alertOthersOfSameType) { this.mob = mob; }
    @Override public boolean m_8036_() { return false; }
    @Override public void m_8056_() { mob.m_21662_(); }
}
