// Stand-in for Iron's SummonedEntitiesCastData: the ids of the entities one cast summoned.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.Entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class SummonedEntitiesCastData implements ICastDataSerializable {
    private final Set<UUID> summons = new LinkedHashSet<>();

    public void add(Entity entity) { summons.add(entity.m_20148_()); }

    public Set<UUID> getSummons() { return summons; }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        summons.forEach(id -> list.add(NbtUtils.m_129226_(id)));
        tag.m_128365_("summons", list);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        summons.clear();
        tag.m_128437_("summons", 11).forEach(t -> summons.add(NbtUtils.m_129233_(t)));
    }
}
