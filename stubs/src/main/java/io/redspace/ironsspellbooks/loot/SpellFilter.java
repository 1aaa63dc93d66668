// Stand-in for Iron's SpellFilter: picks a random lootable spell, optionally of one school.
package io.redspace.ironsspellbooks.loot;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.util.RandomSource;

import java.util.List;

public class SpellFilter {
    private final SchoolType school;

    public SpellFilter(SchoolType school) {
        this.school = school;
    }

    public SpellFilter() {
        this(null);
    }

    /** Enabled, lootable spells of the school (all schools when none). */
    public List<AbstractSpell> getApplicableSpells() {
        return SpellRegistry.getEnabledSpells().stream().filter(s -> s.allowLooting() && (school == null || s.getSchoolType() == school)).toList();
    }

    /** A random applicable spell, or the empty spell when there is none. */
    public AbstractSpell getRandomSpell(RandomSource random) {
        List<AbstractSpell> spells = getApplicableSpells();
        return spells.isEmpty() ? SpellRegistry.none() : spells.get(random.m_188503_(spells.size()));
    }
}
