/*
 * Plays the Stonecaller staff's cast animation just before a player casts a spell. It checks the
 * main hand and then the offhand for that staff item and calls triggerCastAnimation with each
 * matching stack.
 */
package com.ralberex.gtbcs_geomancy_plus.events;

import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeServerEvents {

    //Staff animation listener
    @SubscribeEvent
    public static void onPlayerPreCast(SpellPreCastEvent event) {
        Player player = event.getEntity();

        ItemStack mainHandItem = player.m_21205_();
        if (mainHandItem.m_41720_() instanceof TheStonecallerItem staff) {
            staff.triggerCastAnimation(player, mainHandItem);
        }

        ItemStack offHandItem = player.m_21206_();
        // The two hands are tested independently, so a player holding the staff in both hands
        // triggers the animation twice, once per stack.
        if (offHandItem.m_41720_() instanceof TheStonecallerItem staff) {
            staff.triggerCastAnimation(player, offHandItem);
        }
    }
}
