// Stand-in for Iron's SpellRarity: the five spell rarities, in order.
package io.redspace.ironsspellbooks.api.spells;

public enum SpellRarity {
    COMMON, UNCOMMON, RARE, EPIC, LEGENDARY;

    public int getValue() {
        return ordinal();
    }
}
