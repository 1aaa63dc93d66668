// Stand-in for Mowzie's Mobs' EntityFissurePiece: one crack segment left behind a travelling fissure; it goes when the fissure is gone.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityFissurePiece extends Entity {
    private EntityFissure owner;

    public EntityFissurePiece(EntityType<? extends EntityFissurePiece> type, Level level) {
        super(type, level);
    }

    public void setOwner(EntityFissure owner) {
        this.owner = owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if ((owner == null || owner.m_213877_()) && !this.m_9236_().f_46443_) this.m_146870_();
    }

    @Override
    public void m_8097_() {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
    }
}
