// Stand-in for Forge's EntityAttributeModificationEvent: mod-bus event where mods add attributes to existing entity types.
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityAttributeModificationEvent extends Event {
    private final List<EntityType<? extends LivingEntity>> types = new ArrayList<>();

    /** Every registered entity type that has an attribute set, i.e. every living type. */
    @SuppressWarnings("unchecked")
    public EntityAttributeModificationEvent() {
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (DefaultAttributes.getSupplier(type) != null) types.add((EntityType<? extends LivingEntity>) type);
        }
    }

    /** Adds the attribute at its default value. */
    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        add(type, attribute, attribute.m_22082_());
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("no attribute set for " + type);
        DefaultAttributes.put(type, supplier.withAttribute(attribute, value));
    }

    public List<EntityType<? extends LivingEntity>> getTypes() { return Collections.unmodifiableList(types); }
}
