// Stand-in for Mowzie's Mobs' EntityUmvuthanaCrane: the lighter, fear-masked Umvuthana.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class EntityUmvuthanaCrane extends EntityUmvuthana {
    public EntityUmvuthanaCrane(EntityType<? extends EntityUmvuthanaCrane> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return EntityUmvuthana.createAttributes().m_22268_(Attributes.f_22276_, 10);
    }
}
