// Stand-in for Minecraft's Projectile: an owned entity that reports what it hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(@Nullable Entity owner) { ownerUUID = owner == null ? null : owner.m_20148_(); cachedOwner = owner; }
    public final void setOwner(@Nullable Entity owner) { m_5602_(owner); }
    @Nullable public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel s) cachedOwner = s.m_8791_(ownerUUID);
        return cachedOwner;
    }
    @Nullable public final Entity getOwner() { return m_19749_(); }

    /** canHitEntity: not the owner's mount and hittable. */
    protected boolean m_5603_(Entity target) {
        if (!target.m_271807_()) return false;
        Entity owner = m_19749_();
        // Ignores Minecraft's leftOwner flag, so the owner can never be hit here; Minecraft also
        // compares root vehicles rather than direct vehicles.
        return owner == null || target != owner && owner.m_20202_() != target && target.m_20202_() != owner;
    }
    protected final boolean canHitEntity(Entity target) { return m_5603_(target); }

    /** onHit: hands the hit to onHitEntity or onHitBlock. */
    protected void m_6532_(HitResult result) { onHit(result); }
    protected void onHit(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) result);
    }
    protected void m_5790_(EntityHitResult result) {}
    /**
     * Empty here, whereas Minecraft's onHitBlock makes the struck block's state react to the
     * projectile.
     */
    protected void m_8060_(BlockHitResult result) {}

    @Override protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        super.m_7380_(tag);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) { ownerUUID = tag.m_128342_("Owner"); cachedOwner = null; }
        super.m_7378_(tag);
    }
}
