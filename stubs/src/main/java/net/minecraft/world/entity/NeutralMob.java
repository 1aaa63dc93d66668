// Stand-in for Minecraft's NeutralMob: a mob that gets angry at whoever hurts it.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;

public interface NeutralMob {
    void m_7870_(int ticks);
    @Nullable UUID m_6120_();
    void m_6925_(@Nullable UUID target);
    void m_6825_();
    /** isAngryAt */
    default boolean m_21674_(LivingEntity e) { return e.m_20148_().equals(m_6120_()); }
    /** stopBeingAngry */
    default void m_21662_() { m_7870_(0); m_6925_(null); }
}
