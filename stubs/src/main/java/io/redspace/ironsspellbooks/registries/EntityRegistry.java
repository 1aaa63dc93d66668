// Stand-in for Iron's EntityRegistry: the Iron's entity types the mod spawns (target area marker).
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "irons_spellbooks");

    public static final RegistryObject<EntityType<TargetedAreaEntity>> TARGET_AREA_ENTITY = ENTITIES.register("target_area",
            () -> EntityType.Builder.<TargetedAreaEntity>m_20704_(TargetedAreaEntity::new, MobCategory.MISC).m_20699_(2f, 0.8f).m_20702_(10).m_20712_("irons_spellbooks:target_area"));
}
