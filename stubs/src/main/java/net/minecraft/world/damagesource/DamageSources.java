// Stand-in for Minecraft's DamageSources: makes damage sources of the vanilla types (or any type key).
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** The one set of sources the level shares (Level.damageSources() may return it). */
    public static final DamageSources INSTANCE = new DamageSources();
    private final Map<ResourceKey<DamageType>, Holder<DamageType>> holders = new HashMap<>();

    /** The holder of a damage type key; the message id is the key's path. */
    public Holder<DamageType> holder(ResourceKey<DamageType> key) {
        return holders.computeIfAbsent(key, k -> new Holder.Reference<>(k, new DamageType(k.m_135782_().m_135815_())));
    }
    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(holder(key), direct, causing); }

    public DamageSource m_269425_() { return source(DamageTypes.GENERIC); }
    public DamageSource m_269549_() { return source(DamageTypes.ON_FIRE); }
    public DamageSource m_268989_() { return source(DamageTypes.FALL); }
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource m_269075_(Player p) { return source(DamageTypes.PLAYER_ATTACK, p, p); }
    public DamageSource m_269299_(Entity projectile, @Nullable LivingEntity owner) { return source(DamageTypes.MOB_PROJECTILE, projectile, owner); }
}
