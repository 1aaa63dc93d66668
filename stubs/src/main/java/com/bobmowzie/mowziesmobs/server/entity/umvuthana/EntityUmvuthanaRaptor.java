// Stand-in for Mowzie's Mobs' EntityUmvuthanaRaptor: the stronger, fury-masked Umvuthana that leads a pack; spared by its leader's sunstrikes.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import com.bobmowzie.mowziesmobs.server.entity.LeaderSunstrikeImmune;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class EntityUmvuthanaRaptor extends EntityUmvuthana implements LeaderSunstrikeImmune {
    public EntityUmvuthanaRaptor(EntityType<? extends EntityUmvuthanaRaptor> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return EntityUmvuthana.createAttributes().m_22268_(Attributes.f_22276_, 30).m_22268_(Attributes.f_22281_, 6);
    }
}
