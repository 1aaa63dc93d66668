// Stand-in for Iron's AbstractShieldEntity: a still, multipart-style shield entity with synced, saved health.
package io.redspace.ironsspellbooks.entity.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import javax.annotation.Nullable;

public abstract class AbstractShieldEntity extends Entity implements AntiMagicSusceptible {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(AbstractShieldEntity.class, EntityDataSerializers.f_135029_);

    public AbstractShieldEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    protected abstract void createShield();

    public abstract void takeDamage(DamageSource source, float amount, @Nullable Vec3 location);

    public abstract PartEntity<?>[] getParts();

    /** Default end of a shield: it is killed. */
    protected void destroy() {
        m_6074_();
    }

    public float getHealth() {
        return f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        f_19804_.m_135381_(DATA_HEALTH_ID, health);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_HEALTH_ID, 1f);
    }

    /** A shield does not move; its tick only keeps its (absent) parts in place. */
    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Health", getHealth());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Health")) setHealth(tag.m_128457_("Health"));
    }
}
