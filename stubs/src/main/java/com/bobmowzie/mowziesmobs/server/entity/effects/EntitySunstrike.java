// Stand-in for Mowzie's Mobs' EntitySunstrike: a beam of sunlight that settles on the ground, strikes after its delay and burns what stands in it.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import com.bobmowzie.mowziesmobs.server.entity.LeaderSunstrikeImmune;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class EntitySunstrike extends Entity {
    public static final int STRIKE_EXPLOSION = 35;
    public static final int STRIKE_LENGTH = 43;
    protected LivingEntity caster;
    protected int strikeTime;

    public EntitySunstrike(EntityType<? extends EntitySunstrike> type, Level level) {
        super(type, level);
    }

    public EntitySunstrike(EntityType<? extends EntitySunstrike> type, Level level, LivingEntity caster, int x, int y, int z) {
        this(type, level);
        this.caster = caster;
        this.m_6034_(x + 0.5, y + 1.0625, z + 0.5);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        moveDownToGround();
        if (!this.m_9236_().m_45527_(this.m_20183_())) {
            this.m_146870_();
            return;
        }
        strikeTime++;
        if (strikeTime == STRIKE_EXPLOSION) {
            this.m_5496_(MMSounds.SUNSTRIKE.get(), 1.5F, 1.0F);
            damageEntityLivingBaseNearby(3);
        }
        if (strikeTime >= STRIKE_LENGTH) this.m_146870_();
    }

    /** Sits 1/16 above the top of the first solid block at or below it. */
    private void moveDownToGround() {
        BlockPos pos = this.m_20183_();
        int min = this.m_9236_().m_141937_();
        while (pos.m_123342_() > min && this.m_9236_().m_8055_(pos.m_7495_()).m_60795_()) pos = pos.m_7495_();
        while (!this.m_9236_().m_8055_(pos).m_60795_()) pos = pos.m_7494_();
        double y = pos.m_123342_() + 0.0625;
        if (y != this.m_20186_()) this.m_6034_(this.m_20185_(), y, this.m_20189_());
    }

    public double getDistanceSqXZToEntity(Entity entity) {
        double dx = entity.m_20185_() - this.m_20185_();
        double dz = entity.m_20189_() - this.m_20189_();
        return dx * dx + dz * dz;
    }

    /** Hurts and sets on fire every entity in the column of the given radius. */
    public void damageEntityLivingBaseNearby(double radius) {
        AABB region = new AABB(this.m_20185_() - radius, this.m_20186_() - 0.5, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_9236_().m_151558_() + 20, this.m_20189_() + radius);
        for (Entity entity : this.m_9236_().m_45933_(this, region)) {
            if (entity instanceof ItemEntity || getDistanceSqXZToEntity(entity) >= radius * radius) continue;
            if (caster instanceof EntityUmvuthi && entity instanceof LeaderSunstrikeImmune) continue;
            if (caster instanceof Player && entity == caster) continue;
            entity.m_6469_(this.m_269291_().m_269299_(this, caster), 2.0F);
            entity.f_19802_ = 0;
            if (entity.m_6469_(this.m_269291_().m_269549_(), 2.0F)) entity.m_20254_(3);
        }
    }

    @Override
    public void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        strikeTime = tag.m_128451_("strikeTime");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("strikeTime", strikeTime);
    }
}
