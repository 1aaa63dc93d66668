// Stand-in for Iron's PlayerCooldowns: remaining cooldown ticks per spell id.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.HashMap;
import java.util.Map;

public class PlayerCooldowns {
    private final Map<String, Integer> remaining = new HashMap<>();

    public boolean isOnCooldown(AbstractSpell spell) {
        return remaining.getOrDefault(spell.getSpellId(), 0) > 0;
    }

    public void addCooldown(AbstractSpell spell, int ticks) {
        if (ticks > 0) remaining.put(spell.getSpellId(), ticks);
    }

    public void tick(int ticks) {
        remaining.replaceAll((id, t) -> t - ticks);
        remaining.values().removeIf(t -> t <= 0);
    }
}
