// Stand-in for Minecraft's BuiltInRegistries: the one registry object per built-in registry key (shared with ForgeRegistries).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistry;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = ForgeRegistry.of(Registries.BLOCK);
    public static final Registry<Item> ITEM = ForgeRegistry.of(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = ForgeRegistry.of(Registries.ENTITY_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = ForgeRegistry.of(Registries.MOB_EFFECT);
    public static final Registry<SoundEvent> SOUND_EVENT = ForgeRegistry.of(Registries.SOUND_EVENT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = ForgeRegistry.of(Registries.PARTICLE_TYPE);
    public static final Registry<Attribute> ATTRIBUTE = ForgeRegistry.of(Registries.ATTRIBUTE);
    /**
     * Minecraft also exposes the creative tab registry under an SRG-named field; this stub gives
     * it none.
     */
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = ForgeRegistry.of(Registries.CREATIVE_MODE_TAB);
    // SRG names for the same registries.
    public static final Registry<Block> f_256975_ = BLOCK;
    public static final Registry<Item> f_257033_ = ITEM;
    public static final Registry<EntityType<?>> f_256780_ = ENTITY_TYPE;
    public static final Registry<MobEffect> f_256974_ = MOB_EFFECT;
    public static final Registry<SoundEvent> f_256894_ = SOUND_EVENT;
    public static final Registry<ParticleType<?>> f_257034_ = PARTICLE_TYPE;
    public static final Registry<Attribute> f_256951_ = ATTRIBUTE;

    private BuiltInRegistries() {}
}
