// Stand-in for Iron's IMerchantWizard: a wizard merchant's daily restock rules and merchant NBT (offers, restock time and count).
package io.redspace.ironsspellbooks.entity.mobs.wizards;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import java.util.function.Consumer;

public interface IMerchantWizard extends Merchant {
    int getRestocksToday();

    void setRestocksToday(int restocks);

    long getLastRestockGameTime();

    void setLastRestockGameTime(long time);

    long getLastRestockCheckDayTime();

    void setLastRestockCheckDayTime(long time);

    default boolean isTrading() {
        return m_7962_() != null;
    }

    /** A new day resets the restock count; restock once a day when some offer has been used. */
    default boolean shouldRestock() {
        long dayTime = ((Entity) this).m_9236_().m_46468_();
        if (dayTime / 24000L > getLastRestockCheckDayTime() / 24000L) setRestocksToday(0);
        setLastRestockCheckDayTime(dayTime);
        return getRestocksToday() == 0 && m_6616_().stream().anyMatch(o -> o.m_45371_() > 0);
    }

    /** Resets every offer's uses. */
    default void restock() {
        m_6616_().forEach(MerchantOffer::m_45372_);
        setLastRestockGameTime(((Entity) this).m_9236_().m_46467_());
        setRestocksToday(getRestocksToday() + 1);
    }

    default void serializeMerchant(CompoundTag tag, MerchantOffers offers, long lastRestockGameTime, int restocksToday) {
        if (offers != null) tag.m_128365_("Offers", offers.m_45388_());
        tag.m_128356_("LastRestock", lastRestockGameTime);
        tag.m_128405_("RestocksToday", restocksToday);
    }

    default void deserializeMerchant(CompoundTag tag, Consumer<MerchantOffers> offersConsumer) {
        if (tag.m_128441_("Offers")) offersConsumer.accept(new MerchantOffers(tag.m_128469_("Offers")));
        setLastRestockGameTime(tag.m_128454_("LastRestock"));
        setRestocksToday(tag.m_128451_("RestocksToday"));
    }
}
