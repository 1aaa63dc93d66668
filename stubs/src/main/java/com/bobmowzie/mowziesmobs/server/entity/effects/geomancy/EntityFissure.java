// Stand-in for Mowzie's Mobs' EntityFissure: a crack that runs along the ground surface, leaving crack pieces, and raises an earth spike where it hits something or runs out.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.bluff.EntityBluff;
import com.bobmowzie.mowziesmobs.server.potion.EffectGeomancy;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EntityFissure extends Projectile implements IGeomancyRumbler {
    public static final int TICKS_PER_PIECE = 5;
    public static final float PIECE_SIZE = 2.0F;
    public static final int MAX_TRAVEL_TICKS = 60;
    private boolean travelling = true;

    public EntityFissure(EntityType<? extends EntityFissure> type, Level level) {
        super(type, level);
    }

    public boolean isTravelling() {
        return travelling;
    }

    public void setTravelling(boolean travelling) {
        this.travelling = travelling;
    }

    /** Sends the fissure along the horizontal direction (vx, vz) at PIECE_SIZE / TICKS_PER_PIECE blocks a tick. */
    public void shoot(double vx, double vz) {
        double len = Math.sqrt(vx * vx + vz * vz);
        if (len == 0) return;
        double speed = PIECE_SIZE / TICKS_PER_PIECE;
        this.m_20334_(vx / len * speed, 0, vz / len * speed);
        this.m_146922_((float) Math.toDegrees(Math.atan2(-vx, vz)));
    }

    /** Moves one step and settles on the ground surface (up or down one block); a wall or drop stops it with a spike. */
    public void stepForwardTrace() {
        double x = this.m_20185_() + this.m_20184_().f_82479_;
        double z = this.m_20189_() + this.m_20184_().f_82481_;
        BlockPos feet = BlockPos.m_274561_(x, this.m_20186_(), z);
        for (int dy = 1; dy >= -1; dy--) {
            BlockPos pos = feet.m_6630_(dy);
            if (this.m_9236_().m_8055_(pos).m_60795_() && !this.m_9236_().m_8055_(pos.m_7495_()).m_60795_()) {
                this.m_6034_(x, pos.m_123342_(), z);
                return;
            }
        }
        spawnSpike();
    }

    @Override
    public void m_8119_() {
        this.m_6075_();
        if (travelling) {
            stepForwardTrace();
            if (!this.m_9236_().f_46443_ && travelling) {
                if (this.f_19797_ % TICKS_PER_PIECE == 1) {
                    EntityFissurePiece piece = new EntityFissurePiece(EntityHandler.FISSURE_PIECE.get(), this.m_9236_());
                    piece.m_146884_(this.m_20182_());
                    piece.m_146922_(this.m_146908_());
                    piece.setOwner(this);
                    this.m_9236_().m_7967_(piece);
                }
                boolean touching = !this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(0.3),
                        e -> e.m_271807_() && e != this.m_19749_() && !(e instanceof EntityBluff)).isEmpty();
                if (touching || this.f_19797_ > MAX_TRAVEL_TICKS) spawnSpike();
            }
        }
        if (this.f_19797_ > 200) this.m_146870_();
    }

    /** Raises a plain earth spike of the block underneath and stops travelling. */
    protected void spawnSpike() {
        if (!this.m_9236_().f_46443_) {
            BlockState state = this.m_9236_().m_8055_(this.m_20097_());
            if (!EffectGeomancy.isBlockUseable(state)) state = Blocks.f_50493_.m_49966_();
            LivingEntity owner = this.m_19749_() instanceof LivingEntity living ? living : null;
            EntityEarthSpike spike = new EntityEarthSpike(EntityHandler.EARTH_SPIKE.get(), this.m_9236_(), owner, state);
            spike.m_146884_(this.m_20182_());
            spike.m_146922_(this.m_146908_());
            this.m_9236_().m_7967_(spike);
        }
        travelling = false;
        this.m_20334_(0, 0, 0);
    }

    @Override
    public void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        travelling = !tag.m_128441_("travelling") || tag.m_128471_("travelling");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("travelling", travelling);
    }
}
