// Stand-in for Mowzie's Mobs' EntitySolarBeam: after a wind-up, a beam from its caster that hurts and burns everything along its line each tick.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import com.bobmowzie.mowziesmobs.server.entity.LeaderSunstrikeImmune;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EntitySolarBeam extends Entity {
    public static final int WIND_UP = 20;
    public LivingEntity caster;
    public double endPosX, endPosY, endPosZ;
    public double collidePosX, collidePosY, collidePosZ;
    public Direction blockSide;
    /** Beam direction in radians: yaw measured as in cos/sin of the horizontal plane, pitch upwards. */
    public float renderYaw, renderPitch;
    protected int duration;
    protected boolean hasPlayer;

    public EntitySolarBeam(EntityType<? extends EntitySolarBeam> type, Level level) {
        super(type, level);
    }

    public EntitySolarBeam(EntityType<? extends EntitySolarBeam> type, Level level, LivingEntity caster, double x, double y, double z, float yaw, float pitch, int duration) {
        this(type, level);
        this.caster = caster;
        this.renderYaw = yaw;
        this.renderPitch = pitch;
        this.duration = duration;
        this.m_6034_(x, y, z);
        calculateEndPos();
    }

    public void setHasPlayer(boolean hasPlayer) {
        this.hasPlayer = hasPlayer;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ == 1) this.m_5496_(MMSounds.LASER.get(), 2.0F, 1.0F);
        if (caster != null && hasPlayer) {
            renderYaw = (float) ((caster.f_20885_ + 90.0) * Math.PI / 180.0);
            renderPitch = (float) (-caster.m_146909_() * Math.PI / 180.0);
            this.m_6034_(caster.m_20185_(), caster.m_20186_() + 1.2, caster.m_20189_());
        }
        calculateEndPos();
        if (this.m_9236_().f_46443_) return;
        if (caster != null && !caster.m_6084_()) {
            this.m_146870_();
            return;
        }
        if (this.f_19797_ > WIND_UP && this.f_19797_ - WIND_UP <= duration) {
            for (LivingEntity target : raytraceEntities()) {
                if (caster instanceof EntityUmvuthi && target instanceof LeaderSunstrikeImmune) continue;
                float scale = caster instanceof Player ? 0.75F : 1.0F;
                target.m_6469_(this.m_269291_().m_269299_(this, caster), 1.5F * scale);
                target.f_19802_ = 0;
                target.m_6469_(this.m_269291_().m_269549_(), 1.0F * scale);
                target.f_19802_ = 0;
            }
        }
        if (this.f_19797_ - WIND_UP > duration + 3) this.m_146870_();
    }

    protected void calculateEndPos() {
        double radius = caster instanceof EntityUmvuthi ? 30 : 20;
        endPosX = this.m_20185_() + radius * Math.cos(renderYaw) * Math.cos(renderPitch);
        endPosZ = this.m_20189_() + radius * Math.sin(renderYaw) * Math.cos(renderPitch);
        endPosY = this.m_20186_() + radius * Math.sin(renderPitch);
    }

    /** Stops the beam at the first block and returns the living entities it crosses, except the caster. */
    protected java.util.List<LivingEntity> raytraceEntities() {
        Vec3 from = this.m_20182_();
        Vec3 to = new Vec3(endPosX, endPosY, endPosZ);
        HitResult hit = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            to = hit.m_82450_();
            blockSide = ((BlockHitResult) hit).m_82434_();
        } else {
            blockSide = null;
        }
        collidePosX = to.f_82479_;
        collidePosY = to.f_82480_;
        collidePosZ = to.f_82481_;
        AABB box = new AABB(Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_), Math.min(from.f_82481_, to.f_82481_),
                Math.max(from.f_82479_, to.f_82479_), Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_)).m_82400_(1.0);
        java.util.List<LivingEntity> hits = new java.util.ArrayList<>();
        for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (entity == caster) continue;
            AABB padded = entity.m_20191_().m_82400_(entity.m_6143_() + 0.5F);
            if (padded.m_82390_(from) || padded.m_82371_(from, to).isPresent()) hits.add(entity);
        }
        return hits;
    }

    @Override
    public void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        duration = tag.m_128451_("duration");
        renderYaw = tag.m_128457_("yaw");
        renderPitch = tag.m_128457_("pitch");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("duration", duration);
        tag.m_128350_("yaw", renderYaw);
        tag.m_128350_("pitch", renderPitch);
    }
}
