// Stand-in for Iron's SummonedEntitiesCastData: the ids of the entities one cast summoned.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import net.minecraft.world.entity.Entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class SummonedEntitiesCastData implements ICastDataSerializable {
    private final Set<UUID> summons = new LinkedHashSet<>();

    public void add(Entity entity) { summons.add(entity.m_20148_()); }

    public Set<UUID> getSummons() { return summons; }
}
