/*
 * Sunstrike that keeps its own caster reference and a pair of damage values.
 * damageEntityLivingBaseNearby hits every non-item entity in a column of the given radius. The
 * column runs from half a block below the strike up to 20 above m_151558_. Each entity takes
 * damageMob from the caster's source, then damageFire from the m_269549_ source, and is set on
 * fire for 3 if that second hit lands. Only damageMob is saved.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles;

import com.bobmowzie.mowziesmobs.server.entity.LeaderSunstrikeImmune;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Custom extended EntitySunstrike with configurable damage
 */
public class ExtendedSunstrikeEntity extends EntitySunstrike {
    private float damageFire = 2.0F;
    private float damageMob = 2.0F;


    public ExtendedSunstrikeEntity(EntityType<? extends EntitySunstrike> type, Level world) {
        super((EntityType)type, world);
    }

    /**
     * Only the constructor that takes coordinates sets this field. Entities built with the
     * two-argument constructor or loaded from a tag keep it null.
     */
    private LivingEntity caster;


    public ExtendedSunstrikeEntity(EntityType<? extends EntitySunstrike> type, Level world, LivingEntity caster, int x, int y, int z) {
        super((EntityType)type, world, caster, x, y, z);
        this.caster = caster;
    }

    public void setDamageFire(float damageFire) {
        this.damageFire = damageFire;
    }
    public float getDamageFire() {
        return this.damageFire;
    }
    public void setDamageMob(float damageMob) {
        this.damageMob = damageMob;
    }
    public float getDamageMob() {
        return this.damageMob;
    }

    /**
     * damageMob is written so a strike still pending across a reload deals the spell's damage.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("DamageMob", this.damageMob);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("DamageMob")) this.damageMob = tag.m_128457_("DamageMob");
    }
    public void damageEntityLivingBaseNearby(double radius) {
        AABB region = new AABB(this.m_20185_() - radius, this.m_20186_() - 0.5, this.m_20189_() - radius, this.m_20185_() + radius, this.m_9236_().m_151558_() + 20, this.m_20189_() + radius);
        List<Entity> entities = this.m_9236_().m_45933_(this, region);
        // Comparing squared horizontal distance with radiusSq cuts the box down to a cylinder. For
        // example, radius 3 accepts a squared XZ distance below 9.
        double radiusSq = radius * radius;

        for (Entity entity : entities) {

            if (entity instanceof ItemEntity) {
                continue;
            }
            // A Player caster is never hit by its own strike. LeaderSunstrikeImmune entities are
            // spared only from an EntityUmvuthi caster.
            if (getDistanceSqXZToEntity(entity) < radiusSq && (!(this.caster instanceof EntityUmvuthi) || !(entity instanceof LeaderSunstrikeImmune)) && (!(this.caster instanceof Player) || entity != this.caster)) {

                float damageFire = getDamageFire();
                float damageMob = getDamageMob();
                entity.m_6469_(this.m_269291_().m_269299_(this, this.caster), damageMob);
                // Zeroed between the two m_6469_ calls, so the second call always starts with
                // f_19802_ at 0, whatever the first left there.
                entity.f_19802_ = 0;
                // The fire duration of 3 is applied only when the second m_6469_ call returns
                // true.
                if (entity.m_6469_(this.m_269291_().m_269549_(), damageFire)) {
                    entity.m_20254_(3);
                }
            }
        }
    }
}
