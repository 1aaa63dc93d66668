// Stand-in for Iron's IMagicSummon: a summoned entity's owner lookup, ally rules and death/despawn messages.
package io.redspace.ironsspellbooks.entity.mobs;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface IMagicSummon extends AntiMagicSusceptible {
    default Entity getSummoner() {
        return SummonManager.getOwner((Entity) this);
    }

    void onUnSummon();

    default void onAntiMagic(MagicData playerMagicData) {
        onUnSummon();
    }

    /** Friendly fire the summon ignores: damage caused by its owner or by the owner's allies (its other summons too). */
    default boolean shouldIgnoreDamage(DamageSource damageSource) {
        Entity owner = getSummoner();
        Entity attacker = damageSource.m_7639_();
        return owner != null && attacker != null && (attacker == owner || owner.m_7307_(attacker));
    }

    /** Other summons of the same owner are allies (the owner itself is not: only the owner's side says so). */
    default boolean isAlliedHelper(Entity entity) {
        Entity owner = getSummoner();
        return owner != null && entity instanceof IMagicSummon other && other.getSummoner() == owner;
    }

    /** Tells the owner that the summon died. */
    default void onDeathHelper() {
        Entity self = (Entity) this;
        if (!self.m_9236_().f_46443_ && getSummoner() instanceof Player player) {
            player.m_5661_(Component.m_237110_("ui.irons_spellbooks.summon_death_message", self.m_5446_()), false);
        }
    }

    /** On removal: a discarded summon tells its owner it despawned; it is forgotten either way. */
    default void onRemovedHelper(Entity entity) {
        Entity.RemovalReason reason = entity.m_146911_();
        if (!entity.m_9236_().f_46443_ && reason == Entity.RemovalReason.DISCARDED && getSummoner() instanceof Player player) {
            player.m_5661_(Component.m_237110_("ui.irons_spellbooks.summon_despawn_message", entity.m_5446_()), false);
        }
        if (reason != null && reason.m_146965_()) SummonManager.forget(entity);
    }
}
