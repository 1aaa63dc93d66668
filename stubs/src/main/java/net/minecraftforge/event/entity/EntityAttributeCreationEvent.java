// Stand-in for Forge's EntityAttributeCreationEvent: mod-bus event where mods give their living entity types attribute sets.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (DefaultAttributes.getSupplier(entity) != null) throw new IllegalStateException("duplicate attribute set for " + entity);
        DefaultAttributes.put(entity, map);
    }
}
