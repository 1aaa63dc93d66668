// Stand-in for Forge's ForgeRegistries: the Forge handles of the built-in registries, and the keys of Forge's own.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    /**
     * Each handle is cast straight from the matching BuiltInRegistries field, so both are one
     * object here, while in Forge the vanilla registry is a wrapper separate from the
     * ForgeRegistry handle.
     */
    public static final IForgeRegistry<Block> BLOCKS = (ForgeRegistry<Block>) BuiltInRegistries.BLOCK;
    public static final IForgeRegistry<Item> ITEMS = (ForgeRegistry<Item>) BuiltInRegistries.ITEM;
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = (ForgeRegistry<EntityType<?>>) BuiltInRegistries.ENTITY_TYPE;
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = (ForgeRegistry<MobEffect>) BuiltInRegistries.MOB_EFFECT;
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = (ForgeRegistry<SoundEvent>) BuiltInRegistries.SOUND_EVENT;
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = (ForgeRegistry<ParticleType<?>>) BuiltInRegistries.PARTICLE_TYPE;
    public static final IForgeRegistry<Attribute> ATTRIBUTES = (ForgeRegistry<Attribute>) BuiltInRegistries.ATTRIBUTE;

    private ForgeRegistries() {}

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));

        private Keys() {}
    }
}
