// Stand-in for Mowzie's Mobs' EntityFallingBlock: a decorative block thrown by geomancy that flies, falls, lands and vanishes after its duration without placing a block.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EntityFallingBlock extends Entity {
    public static final double GRAVITY = 0.1;
    private int duration = 70;
    private BlockState block = Blocks.f_50493_.m_49966_();

    public EntityFallingBlock(EntityType<?> type, Level level) {
        super(type, level);
    }

    public EntityFallingBlock(EntityType<?> type, Level level, int duration, BlockState block) {
        this(type, level);
        this.duration = duration;
        this.block = block;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20256_(this.m_20184_().m_82520_(0, -GRAVITY, 0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (this.m_20096_()) this.m_20334_(this.m_20184_().f_82479_ * 0.7, 0.0, this.m_20184_().f_82481_ * 0.7);
        if (this.f_19797_ > duration) this.m_146870_();
    }

    @Override
    public void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        duration = tag.m_128451_("duration");
        block = readBlock(tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("duration", duration);
        writeBlock(tag, block);
    }

    /** Saves a block as its registry id (default state on load); shared by the geomancy entities. */
    public static void writeBlock(CompoundTag tag, BlockState state) {
        tag.m_128359_("block", BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString());
    }

    public static BlockState readBlock(CompoundTag tag) {
        if (!tag.m_128441_("block")) return Blocks.f_50493_.m_49966_();
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(tag.m_128461_("block"))).m_49966_();
    }
}
