// Stand-in for Iron's WizardRecoverGoal: out of combat, a hurt casting mob drinks a healing potion now and then.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.entity.mobs.IMagicEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class WizardRecoverGoal extends Goal {
    protected final IMagicEntity caster;
    protected final PathfinderMob mob;
    protected int delay;

    public WizardRecoverGoal(IMagicEntity caster) {
        this.caster = caster;
        this.mob = (PathfinderMob) caster;
    }

    @Override
    public boolean m_8036_() {
        if (delay > 0) delay--;
        return delay <= 0 && mob.m_5448_() == null && mob.m_21223_() < mob.m_21233_() && !caster.isCasting() && !caster.isDrinkingPotion();
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        caster.startDrinkingPotion();
        delay = 100;
    }
}
