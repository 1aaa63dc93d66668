/*
 * Registers the codec for the mod's key loot modifier in Forge's global loot modifier serializer
 * registry, under the path "key_loot" in this mod's namespace. Loot modifier data that names that
 * id can then be decoded into a KeyLootModifier. The entry is only added after register is handed
 * the mod event bus.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.loot.KeyLootModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GGLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "gtbcs_geomancy_plus");
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> KEY_LOOT =
            LOOT_MODIFIER_SERIALIZERS.register("key_loot", KeyLootModifier.CODEC);

    public static void register(IEventBus bus) {
        LOOT_MODIFIER_SERIALIZERS.register(bus);
    }
}
