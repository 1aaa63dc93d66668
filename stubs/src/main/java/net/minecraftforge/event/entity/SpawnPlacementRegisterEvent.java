// Stand-in for Forge's SpawnPlacementRegisterEvent: mod-bus event setting where and when a type may spawn naturally.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation { OR, AND, REPLACE }

    /** REPLACE sets the rule; AND/OR combine the predicate with the one already there (or set it if none). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.Type placement, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.Data old = SpawnPlacements.DATA.get(type);
        SpawnPlacements.SpawnPredicate<T> combined = predicate;
        if (old != null && operation != Operation.REPLACE) {
            SpawnPlacements.SpawnPredicate<T> before = (SpawnPlacements.SpawnPredicate<T>) old.predicate();
            combined = operation == Operation.AND
                    ? (t, l, r, p, rand) -> before.m_217080_(t, l, r, p, rand) && predicate.m_217080_(t, l, r, p, rand)
                    : (t, l, r, p, rand) -> before.m_217080_(t, l, r, p, rand) || predicate.m_217080_(t, l, r, p, rand);
            placement = old.placement();
            heightmap = old.heightmap();
        }
        SpawnPlacements.register(type, placement, heightmap, combined);
    }
}
