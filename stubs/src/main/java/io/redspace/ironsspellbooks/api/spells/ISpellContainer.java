// Stand-in for Iron's ISpellContainer: the spells an item holds (id, level, locked), saved into the stack's NBT.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    String SPELL_CONTAINER = "ISB_Spells";

    static ISpellContainer create(int maxSpells, boolean spellWheel, boolean mustEquip) {
        return new SpellContainer(maxSpells, spellWheel, mustEquip);
    }

    /** Adds the spell in the first free slot; false when full or already held. */
    boolean addSpell(AbstractSpell spell, int level, boolean locked, ItemStack stack);

    /** Writes the container into the stack's tag under ISB_Spells. */
    void save(ItemStack stack);
}
