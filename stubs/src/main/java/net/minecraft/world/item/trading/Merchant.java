// Stand-in for Minecraft's Merchant: something a player trades with (its offers, trading player, trade callbacks).
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import standin.Out;

import javax.annotation.Nullable;

public interface Merchant {
    void m_7189_(@Nullable Player player);

    @Nullable
    Player m_7962_();

    MerchantOffers m_6616_();

    void m_6255_(MerchantOffers offers);

    void m_6996_(MerchantOffer offer);

    void m_7713_(ItemStack stack);

    SoundEvent m_7596_();

    /** openTradingScreen: the player sees the merchant's offers (printed). */
    default void m_45301_(Player player, Component name, int level) {
        MerchantOffers offers = m_6616_();
        Out.print("packet MerchantOffers -> #%d opened trading with %s: %d offers", player.m_19879_(), name.getString(), offers.size());
        for (int i = 0; i < offers.size(); i++) Out.print("  trade %d: %s", i, offers.get(i));
    }
}
