// Stand-in for Iron's CastSource: where a cast comes from, deciding whether it spends mana and respects cooldowns.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK, SCROLL, SWORD, MOB, COMMAND, NONE;

    public boolean consumesMana() {
        return this == SPELLBOOK || this == SWORD;
    }

    public boolean respectsCooldown() {
        return this == SPELLBOOK || this == SWORD;
    }
}
