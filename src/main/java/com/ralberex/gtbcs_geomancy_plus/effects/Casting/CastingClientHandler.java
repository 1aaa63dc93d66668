/*
 * Holds the client's field of view steady while the local player has the casting effect. It does
 * this by overriding the computed FOV modifier in a client-only Forge event listener.
 */
package com.ralberex.gtbcs_geomancy_plus.effects.Casting;

import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class CastingClientHandler {
    @SubscribeEvent
    public static void onFovModifierEvent(ComputeFovModifierEvent event) {
        Player entity = event.getPlayer();
        if (entity.m_21023_(GGEffects.CASTING_EFFECT.get())) {
            // A modifier of 1.0 means no zoom, so any widening or narrowing from speed or other
            // effects is discarded for that frame.
            event.setNewFovModifier(1.0F);
        }

    }
}
