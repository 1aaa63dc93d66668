// Stand-in for Iron's PlayerRecasts: an entity's open recast windows; ending one calls the spell's onRecastFinished.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import standin.Out;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerRecasts {
    private final LivingEntity owner;
    private final Map<String, RecastInstance> recasts = new LinkedHashMap<>();

    public PlayerRecasts(LivingEntity owner) {
        this.owner = owner;
    }

    public boolean hasRecastForSpell(String spellId) {
        return recasts.containsKey(spellId);
    }

    /** Opens a recast window; false when one is already open for that spell, or when it has no recast left (no window). */
    public boolean addRecast(RecastInstance instance, MagicData magicData) {
        if (instance.remainingRecasts <= 0 || hasRecastForSpell(instance.getSpellId())) return false;
        recasts.put(instance.getSpellId(), instance);
        Out.print("recast #%d %s: %d left for %d ticks", owner.m_19879_(), instance.getSpellId(), instance.remainingRecasts, instance.ticksToLive);
        return true;
    }

    /** A recast was used; the window ends when none are left. */
    public void decrementRecastCount(String spellId) {
        RecastInstance instance = recasts.get(spellId);
        if (instance == null) return;
        instance.remainingRecasts--;
        Out.print("recast #%d %s: %d left", owner.m_19879_(), spellId, Math.max(0, instance.remainingRecasts));
        if (instance.remainingRecasts <= 0) removeRecast(instance, RecastResult.USED_ALL_RECASTS);
    }

    public void removeRecast(RecastInstance instance, RecastResult result) {
        if (recasts.remove(instance.getSpellId()) == null) return;
        Out.print("recast #%d %s ended (%s)", owner.m_19879_(), instance.getSpellId(), result.name().toLowerCase());
        if (owner instanceof ServerPlayer player) {
            SpellRegistry.getSpell(instance.getSpellId()).onRecastFinished(player, instance, result, instance.getCastData());
        }
    }

    public void tick(int ticks) {
        List<RecastInstance> expired = new ArrayList<>();
        for (RecastInstance r : recasts.values()) {
            r.ticksToLive -= ticks;
            if (r.ticksToLive <= 0) expired.add(r);
        }
        expired.forEach(r -> removeRecast(r, RecastResult.TIMEOUT));
    }
}
