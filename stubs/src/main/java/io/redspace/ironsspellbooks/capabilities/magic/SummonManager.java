// Stand-in for Iron's SummonManager: who owns each summon, summon lifetimes, and dismissing a cast's summons.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SummonManager {
    private static final Map<UUID, UUID> OWNERS = new HashMap<>();
    private static final Map<UUID, Long> EXPIRY = new HashMap<>();

    public static void setOwner(Entity summon, Entity owner) {
        OWNERS.put(summon.m_20148_(), owner.m_20148_());
    }

    /** The summon's owner, looked up by id in the summon's level. */
    public static Entity getOwner(Entity summon) {
        UUID owner = OWNERS.get(summon.m_20148_());
        return owner != null && summon.m_9236_() instanceof ServerLevel level ? level.m_8791_(owner) : null;
    }

    /** Owner, lifetime (ticks) and the cast data that lists the summon. */
    public static void initSummon(Entity owner, Entity summon, int duration, SummonedEntitiesCastData castData) {
        setOwner(summon, owner);
        EXPIRY.put(summon.m_20148_(), summon.m_9236_().m_46467_() + duration);
        castData.add(summon);
    }

    public static void forget(Entity summon) {
        OWNERS.remove(summon.m_20148_());
        EXPIRY.remove(summon.m_20148_());
    }

    /** Once per server tick: summons past their lifetime are unsummoned. */
    public static void tick(Level level) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        long now = level.m_46467_();
        EXPIRY.entrySet().removeIf(e -> {
            if (e.getValue() > now) return false;
            if (serverLevel.m_8791_(e.getKey()) instanceof IMagicSummon summon) summon.onUnSummon();
            return true;
        });
    }

    /** A summon spell's recast window ended: its summons are dismissed. True: go on with the cooldown. */
    public static boolean recastFinishedHelper(ServerPlayer player, RecastInstance instance, RecastResult result, ICastDataSerializable castData) {
        if (castData instanceof SummonedEntitiesCastData summons && player.m_9236_() instanceof ServerLevel level) {
            for (UUID id : summons.getSummons()) {
                if (level.m_8791_(id) instanceof IMagicSummon summon) summon.onUnSummon();
            }
        }
        return true;
    }
}
