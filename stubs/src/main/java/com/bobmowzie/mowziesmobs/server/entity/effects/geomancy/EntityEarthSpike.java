// Stand-in for Mowzie's Mobs' EntityEarthSpike: a spike of the given block that rises out of the ground, hurts what stands on it once, then sinks away.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EntityEarthSpike extends Entity {
    public static final int HIT_TICK = 3;
    public static final int LIFETIME = 60;
    public static final float DAMAGE = 10.0F;
    private LivingEntity caster;
    private BlockState block = Blocks.f_50493_.m_49966_();

    public EntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level level) {
        super(type, level);
    }

    public EntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level level, LivingEntity caster, BlockState block) {
        this(type, level);
        this.caster = caster;
        this.block = block;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public BlockState getBlock() {
        return block;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ == 1) this.m_5496_(MMSounds.ENTITY_BLUFF_SPIKE_EMERGE.get(), 1.0F, 1.0F);
        if (this.f_19797_ == HIT_TICK && !this.m_9236_().f_46443_) {
            for (Entity e : this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(0.4), e -> e.m_271807_() && e != caster)) {
                if (e instanceof LivingEntity living) {
                    living.m_6469_(this.m_269291_().m_269299_(this, caster), DAMAGE);
                    if (living.m_20096_()) living.m_20256_(living.m_20184_().m_82520_(0, 0.15, 0));
                }
            }
        }
        if (this.f_19797_ > LIFETIME) this.m_146870_();
    }

    @Override
    public void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        block = EntityFallingBlock.readBlock(tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        EntityFallingBlock.writeBlock(tag, block);
    }
}
