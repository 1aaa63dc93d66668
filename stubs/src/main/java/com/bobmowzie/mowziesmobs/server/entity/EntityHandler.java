// Stand-in for Mowzie's Mobs' EntityHandler: the library's entity types, registered through a DeferredRegister.
package com.bobmowzie.mowziesmobs.server.entity;

import com.bobmowzie.mowziesmobs.MowziesMobs;
import com.bobmowzie.mowziesmobs.server.entity.bluff.EntityBluff;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityEarthSpike;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityFissurePiece;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthanaCrane;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthanaRaptor;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.MaskType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class EntityHandler {
    /**
     * Only nine of the library's entity types are registered here; the library also registers its
     * other mobs and effect entities, which have no entry in this stub.
     */
    public static final DeferredRegister<EntityType<?>> REG = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MowziesMobs.MODID);

    public static final RegistryObject<EntityType<EntitySunstrike>> SUNSTRIKE = register("sunstrike",
            EntityType.Builder.<EntitySunstrike>m_20704_(EntitySunstrike::new, MobCategory.MISC).m_20699_(0.1F, 0.1F));
    public static final RegistryObject<EntityType<EntitySolarBeam>> SOLAR_BEAM = register("solar_beam",
            EntityType.Builder.<EntitySolarBeam>m_20704_(EntitySolarBeam::new, MobCategory.MISC).m_20699_(0.1F, 0.1F));
    public static final RegistryObject<EntityType<EntityEarthSpike>> EARTH_SPIKE = register("earth_spike",
            EntityType.Builder.<EntityEarthSpike>m_20704_(EntityEarthSpike::new, MobCategory.MISC).m_20699_(0.8F, 2.0F));
    public static final RegistryObject<EntityType<EntityFissurePiece>> FISSURE_PIECE = register("fissure_piece",
            EntityType.Builder.<EntityFissurePiece>m_20704_(EntityFissurePiece::new, MobCategory.MISC).m_20699_(1.0F, 0.2F));
    public static final RegistryObject<EntityType<EntityFallingBlock>> FALLING_BLOCK = register("falling_block",
            EntityType.Builder.<EntityFallingBlock>m_20704_(EntityFallingBlock::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<EntityUmvuthanaCrane>> UMVUTHANA_CRANE = register("umvuthana_crane",
            EntityType.Builder.<EntityUmvuthanaCrane>m_20704_(EntityUmvuthanaCrane::new, MobCategory.MONSTER).m_20699_(MaskType.FEAR.entityWidth, MaskType.FEAR.entityHeight));
    public static final RegistryObject<EntityType<EntityUmvuthanaRaptor>> UMVUTHANA_RAPTOR = register("umvuthana_raptor",
            EntityType.Builder.<EntityUmvuthanaRaptor>m_20704_(EntityUmvuthanaRaptor::new, MobCategory.MONSTER).m_20699_(MaskType.FURY.entityWidth, MaskType.FURY.entityHeight));
    public static final RegistryObject<EntityType<EntityUmvuthi>> UMVUTHI = register("umvuthi",
            EntityType.Builder.<EntityUmvuthi>m_20704_(EntityUmvuthi::new, MobCategory.MONSTER).m_20699_(1.5F, 3.2F));
    public static final RegistryObject<EntityType<EntityBluff>> BLUFF = register("bluff",
            EntityType.Builder.<EntityBluff>m_20704_(EntityBluff::new, MobCategory.MONSTER).m_20699_(0.6F, 0.8F));

    private EntityHandler() {}

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        return REG.register(name, () -> builder.m_20712_(MowziesMobs.MODID + ":" + name));
    }

    /** Default attributes of the library's mobs (mod event bus). */
    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(UMVUTHANA_CRANE.get(), EntityUmvuthanaCrane.createAttributes().m_22265_());
        event.put(UMVUTHANA_RAPTOR.get(), EntityUmvuthanaRaptor.createAttributes().m_22265_());
        event.put(UMVUTHI.get(), EntityUmvuthi.createAttributes().m_22265_());
        event.put(BLUFF.get(), EntityBluff.createAttributes().m_22265_());
    }
}
