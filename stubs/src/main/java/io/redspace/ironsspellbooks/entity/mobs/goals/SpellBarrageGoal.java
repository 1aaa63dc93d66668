// Stand-in for Iron's SpellBarrageGoal: every min..max ticks, a casting mob casts one spell several times in a row at its target.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.IMagicEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

import java.util.EnumSet;

public class SpellBarrageGoal extends Goal {
    protected final IMagicEntity caster;
    protected final PathfinderMob mob;
    protected final AbstractSpell spell;
    protected final int minLevel, maxLevel, minInterval, maxInterval, projectileCount;
    protected final float range = 20;
    protected int cooldown;
    protected int castsLeft;

    public SpellBarrageGoal(IMagicEntity caster, AbstractSpell spell, int minLevel, int maxLevel, int minInterval, int maxInterval, int projectileCount) {
        this.caster = caster;
        this.mob = (PathfinderMob) caster;
        this.spell = spell;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.projectileCount = projectileCount;
        this.cooldown = nextInterval();
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private int nextInterval() {
        return minInterval + mob.m_217043_().m_188503_(maxInterval - minInterval + 1);
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (--cooldown > 0) return false;
        return !caster.isCasting() && mob.m_20280_(target) < range * range;
    }

    @Override
    public boolean m_8045_() {
        return (castsLeft > 0 || caster.isCasting()) && mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        castsLeft = projectileCount;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        cooldown = nextInterval();
        castsLeft = 0;
    }

    @Override
    public void m_8037_() {
        if (castsLeft > 0 && !caster.isCasting()) {
            caster.initiateCastSpell(spell, minLevel + mob.m_217043_().m_188503_(maxLevel - minLevel + 1));
            castsLeft--;
        }
    }
}
