// Stand-in for the client player's field-of-view modifier (AbstractClientPlayer.getFieldOfViewModifier), which posts ComputeFovModifierEvent.
package net.minecraft.client.player;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.common.MinecraftForge;

public class AbstractClientPlayer {
    /**
     * The FOV modifier: (movement speed / walking speed 0.1 + 1) / 2, then whatever
     * ComputeFovModifierEvent listeners set.
     */
    public static double computeFov(Player player) {
        float f = ((float) player.m_21133_(Attributes.f_22279_) / 0.1F + 1.0F) / 2.0F;
        if (Float.isNaN(f) || Float.isInfinite(f)) f = 1.0F;
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(player, f);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }
}
