/*
 * Declares the mod's glowing enchantment particle type and adds it to the particle type registry
 * once register is called with the mod event bus. The type pairs the options class's deserializer,
 * passed to the constructor, with its codec, returned by the override.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment.GlowingEnchantmentParticleOptions;
import com.mojang.serialization.Codec;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GGParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "gtbcs_geomancy_plus");

    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }

    /**
     * An anonymous subclass is needed because the vanilla ParticleType is abstract and has to
     * supply the codec. The supplier delays building the type until the registry event asks for
     * it.
     */
    public static final RegistryObject<ParticleType<GlowingEnchantmentParticleOptions>> GLOWING_ENCHANT = PARTICLE_TYPES.register("glowing_enchant", () ->
            new ParticleType<>(true, GlowingEnchantmentParticleOptions.DESERIALIZER) {
                @Override
                public Codec<GlowingEnchantmentParticleOptions> m_7652_() {
                    return GlowingEnchantmentParticleOptions.CODEC;
                }
            });
}
