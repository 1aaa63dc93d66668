/*
 * Connects the mod's glowing enchantment particle type to its sprite-based provider on the client.
 * Forge calls registerParticles once during particle provider registration on the mod bus, and the
 * provider then builds each particle of that type.
 */
package com.ralberex.gtbcs_geomancy_plus.render;

import com.ralberex.gtbcs_geomancy_plus.init.GGParticles;
import com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment.GlowingEnchantmentParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GGParticleRenderers {

        @SubscribeEvent
        public static void registerParticles(RegisterParticleProvidersEvent event) {
                // registerSpriteSet hands the provider the sprite set loaded for this particle
                // type.
                event.registerSpriteSet(GGParticles.GLOWING_ENCHANT.get(), GlowingEnchantmentParticle.Provider::new);
        }

}
