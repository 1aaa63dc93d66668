// Stand-in for Iron's WizardAttackGoal: a casting mob keeps spell range of its target and casts from its attack/defense/movement/support lists.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.mobs.IMagicEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class WizardAttackGoal extends Goal {
    protected final PathfinderMob mob;
    protected final IMagicEntity spellCastingMob;
    protected final double speedModifier;
    protected final int attackIntervalMin, attackIntervalMax;
    protected float spellcastingRange = 20;
    protected int attackTime = -1;
    protected List<AbstractSpell> attackSpells = new ArrayList<>(), defenseSpells = new ArrayList<>(), movementSpells = new ArrayList<>(), supportSpells = new ArrayList<>();
    protected AbstractSpell singleUseSpell;
    protected int singleUseDelay = -1, singleUseMinLevel, singleUseMaxLevel;
    protected boolean drinksPotions;
    protected float minSpellQuality = 0.1f, maxSpellQuality = 0.4f;

    public WizardAttackGoal(IMagicEntity abstractSpellCastingMob, double speedModifier, int attackIntervalMin, int attackIntervalMax) {
        this.spellCastingMob = abstractSpellCastingMob;
        this.mob = (PathfinderMob) abstractSpellCastingMob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackIntervalMax = attackIntervalMax;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public WizardAttackGoal setSpells(List<AbstractSpell> attack, List<AbstractSpell> defense, List<AbstractSpell> movement, List<AbstractSpell> support) {
        attackSpells = new ArrayList<>(attack);
        defenseSpells = new ArrayList<>(defense);
        movementSpells = new ArrayList<>(movement);
        supportSpells = new ArrayList<>(support);
        return this;
    }

    /** One extra spell cast once, after a random delay of min..max ticks, at a level in minLevel..maxLevel. */
    public WizardAttackGoal setSingleUseSpell(AbstractSpell spell, int minDelay, int maxDelay, int minLevel, int maxLevel) {
        singleUseSpell = spell;
        singleUseDelay = minDelay + mob.m_217043_().m_188503_(Math.max(1, maxDelay - minDelay + 1));
        singleUseMinLevel = minLevel;
        singleUseMaxLevel = maxLevel;
        return this;
    }

    public WizardAttackGoal setDrinksPotions() {
        drinksPotions = true;
        return this;
    }

    /** Spell levels are max level × a quality drawn in [min, max]. */
    public WizardAttackGoal setSpellQuality(float min, float max) {
        minSpellQuality = min;
        maxSpellQuality = max;
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8041_() {
        attackTime = -1;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        double distSq = mob.m_20280_(target);
        boolean sees = Utils.hasLineOfSight(mob.m_9236_(), mob, target, false);
        if (spellCastingMob.isCasting() || spellCastingMob.isDrinkingPotion() || sees && distSq < spellcastingRange * spellcastingRange * 0.5) {
            mob.m_21573_().m_26573_();
        } else {
            mob.m_21573_().m_5624_(target, speedModifier);
        }
        if (singleUseDelay > 0) singleUseDelay--;
        if (spellCastingMob.isCasting() || spellCastingMob.isDrinkingPotion()) return;
        if (drinksPotions && mob.m_21223_() < mob.m_21233_() / 2 && mob.m_217043_().m_188503_(100) == 0) {
            spellCastingMob.startDrinkingPotion();
            return;
        }
        if (--attackTime > 0) return;
        if (sees && distSq < spellcastingRange * spellcastingRange) {
            if (singleUseSpell != null && singleUseDelay == 0) {
                spellCastingMob.initiateCastSpell(singleUseSpell, singleUseMinLevel + mob.m_217043_().m_188503_(singleUseMaxLevel - singleUseMinLevel + 1));
                singleUseDelay = -1;
            } else {
                AbstractSpell spell = chooseSpell(target, distSq);
                if (spell != null) spellCastingMob.initiateCastSpell(spell, levelFor(spell));
            }
            attackTime = attackIntervalMin + mob.m_217043_().m_188503_(Math.max(1, attackIntervalMax - attackIntervalMin + 1));
        }
    }

    /** Support when hurt, defense when the target is close, movement when it is far, otherwise attack. */
    protected AbstractSpell chooseSpell(LivingEntity target, double distSq) {
        List<AbstractSpell> list = attackSpells;
        if (!supportSpells.isEmpty() && mob.m_21223_() < mob.m_21233_() / 2 && mob.m_217043_().m_188503_(3) == 0) list = supportSpells;
        else if (!defenseSpells.isEmpty() && distSq < 16 && mob.m_217043_().m_188503_(2) == 0) list = defenseSpells;
        else if (!movementSpells.isEmpty() && distSq > 225 && mob.m_217043_().m_188503_(3) == 0) list = movementSpells;
        return list.isEmpty() ? null : list.get(mob.m_217043_().m_188503_(list.size()));
    }

    protected int levelFor(AbstractSpell spell) {
        float quality = minSpellQuality + mob.m_217043_().m_188501_() * (maxSpellQuality - minSpellQuality);
        return Math.max(1, Math.min(spell.getMaxLevel(), Math.round(spell.getMaxLevel() * quality)));
    }
}
