// Stand-in for Mowzie's Mobs' EntityUmvuthi: the Umvuthana leader; its sunstrikes and beams spare LeaderSunstrikeImmune followers.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import com.bobmowzie.mowziesmobs.server.entity.LeaderSunstrikeImmune;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Only melees here, through inherited goals; Mowzie's Mobs' Umvuthi casts sunstrikes and solar
 * beams.
 */
public class EntityUmvuthi extends EntityUmvuthana implements LeaderSunstrikeImmune {
    public EntityUmvuthi(EntityType<? extends EntityUmvuthi> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return EntityUmvuthana.createAttributes().m_22268_(Attributes.f_22276_, 140).m_22268_(Attributes.f_22281_, 8);
    }

    @Override
    protected boolean canHoldVaryingWeapons() {
        return false;
    }
}
