// Stand-in for Minecraft's TamableAnimal: an animal that may be tamed.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob {
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    public boolean m_21824_() { return tame; } // isTame
    /**
     * Saves only a Tame flag, while Minecraft saves Owner and Sitting instead.
     */
    @Override protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128379_("Tame", tame); }
    @Override protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); tame = tag.m_128471_("Tame"); }
}
