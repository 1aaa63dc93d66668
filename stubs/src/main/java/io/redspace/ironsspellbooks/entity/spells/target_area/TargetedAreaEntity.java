// Stand-in for Iron's TargetedAreaEntity: a coloured ground circle marking a spell's area; follows its owner, then expires.
package io.redspace.ironsspellbooks.entity.spells.target_area;

import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public class TargetedAreaEntity extends Entity {
    private float radius = 1;
    private int color = 0xFFFFFF;
    private int duration = 20 * 20;
    private boolean shouldFade;
    @Nullable
    private Entity owner;

    public TargetedAreaEntity(EntityType<? extends TargetedAreaEntity> type, Level level) {
        super(type, level);
    }

    /** Makes the marker at the position and adds it to the level. */
    public static TargetedAreaEntity createTargetAreaEntity(Level level, Vec3 center, float radius, int color) {
        TargetedAreaEntity marker = new TargetedAreaEntity(EntityRegistry.TARGET_AREA_ENTITY.get(), level);
        marker.m_146884_(center);
        marker.radius = radius;
        marker.color = color;
        level.m_7967_(marker);
        return marker;
    }

    public void setDuration(int duration) { this.duration = duration; }
    public void setOwner(Entity owner) { this.owner = owner; }
    public void setShouldFade(boolean shouldFade) { this.shouldFade = shouldFade; }
    public float getRadius() { return radius; }

    /** Follows the owner; gone when the owner is gone or the duration is up. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (owner != null) {
            if (owner.m_213877_()) {
                m_146870_();
                return;
            }
            m_146884_(owner.m_20182_());
        }
        if (duration > 0 && f_19797_ >= duration) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radius", radius);
        tag.m_128405_("Color", color);
        tag.m_128405_("Duration", duration);
        tag.m_128379_("Fade", shouldFade);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        radius = tag.m_128457_("Radius");
        color = tag.m_128451_("Color");
        duration = tag.m_128451_("Duration");
        shouldFade = tag.m_128471_("Fade");
    }
}
