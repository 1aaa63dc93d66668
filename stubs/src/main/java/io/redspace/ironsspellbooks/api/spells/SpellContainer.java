// Stand-in for Iron's SpellContainer: the ISpellContainer implementation (slots of spell id, level, locked).
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class SpellContainer implements ISpellContainer {
    private record Slot(String spellId, int level, boolean locked) {}

    private final int maxSpells;
    private final boolean spellWheel;
    private final boolean mustEquip;
    private final List<Slot> slots = new ArrayList<>();

    public SpellContainer(int maxSpells, boolean spellWheel, boolean mustEquip) {
        this.maxSpells = maxSpells;
        this.spellWheel = spellWheel;
        this.mustEquip = mustEquip;
    }

    public boolean addSpell(AbstractSpell spell, int level, boolean locked, ItemStack stack) {
        if (slots.size() >= maxSpells || slots.stream().anyMatch(s -> s.spellId.equals(spell.getSpellId()))) return false;
        slots.add(new Slot(spell.getSpellId(), level, locked));
        if (stack != null) save(stack);
        return true;
    }

    public void save(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("maxSpells", maxSpells);
        tag.m_128379_("spellWheel", spellWheel);
        tag.m_128379_("mustEquip", mustEquip);
        ListTag data = new ListTag();
        for (int i = 0; i < slots.size(); i++) {
            CompoundTag s = new CompoundTag();
            s.m_128359_("id", slots.get(i).spellId);
            s.m_128405_("level", slots.get(i).level);
            s.m_128379_("locked", slots.get(i).locked);
            s.m_128405_("index", i);
            data.add(s);
        }
        tag.m_128365_("data", data);
        stack.m_41700_(SPELL_CONTAINER, tag);
    }
}
