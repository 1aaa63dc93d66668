// Stand-in for Iron's AdditionalWanderingTrades: merchant trade listings (buy/sell items, inks, random spell scrolls).
package io.redspace.ironsspellbooks.player;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.InkItem;
import io.redspace.ironsspellbooks.loot.SpellFilter;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

import javax.annotation.Nullable;
import java.util.function.BiFunction;

public class AdditionalWanderingTrades {
    private static int between(RandomSource random, int min, int max) {
        return min + random.m_188503_(Math.max(1, max - min + 1));
    }

    /** A listing made by a function of the trader and a random source. */
    public static class SimpleTrade implements VillagerTrades.ItemListing {
        private final BiFunction<Entity, RandomSource, MerchantOffer> getOffer;

        protected SimpleTrade(BiFunction<Entity, RandomSource, MerchantOffer> getOffer) {
            this.getOffer = getOffer;
        }

        @Nullable
        @Override
        public MerchantOffer m_213663_(Entity trader, RandomSource random) {
            return getOffer.apply(trader, random);
        }
    }

    /** The trader buys the stack for min..max emeralds. */
    public static class SimpleBuy extends SimpleTrade {
        public SimpleBuy(int tradeCount, ItemStack buy, int minEmeralds, int maxEmeralds) {
            super((trader, random) -> new MerchantOffer(buy.m_41777_(), new ItemStack(Items.f_42616_, between(random, minEmeralds, maxEmeralds)), tradeCount, 1, 0.05f));
        }
    }

    /** The trader sells the stack for min..max emeralds. */
    public static class SimpleSell extends SimpleTrade {
        public SimpleSell(int tradeCount, ItemStack sell, int minEmeralds, int maxEmeralds) {
            super((trader, random) -> new MerchantOffer(new ItemStack(Items.f_42616_, between(random, minEmeralds, maxEmeralds)), sell.m_41777_(), tradeCount, 1, 0.05f));
        }
    }

    /** The trader buys ink: more emeralds for rarer ink. */
    public static class InkBuyTrade extends SimpleBuy {
        public InkBuyTrade(InkItem ink) {
            super(16, new ItemStack(ink), 2 + 2 * ink.getRarity().getValue(), 4 + 3 * ink.getRarity().getValue());
        }
    }

    /** The trader sells ink: dearer for rarer ink. */
    public static class InkSellTrade extends SimpleSell {
        public InkSellTrade(InkItem ink) {
            super(5, new ItemStack(ink), 6 + 6 * ink.getRarity().getValue(), 10 + 8 * ink.getRarity().getValue());
        }
    }

    /**
     * Sells a scroll of a random spell from the filter, its level chosen by a quality drawn in [min, max]
     * over the spell's levels; costlier for higher levels. No offer when the filter has no spell.
     */
    public static class RandomScrollTrade extends SimpleTrade {
        public RandomScrollTrade(SpellFilter filter, float minQuality, float maxQuality) {
            super((trader, random) -> {
                AbstractSpell spell = filter.getRandomSpell(random);
                if (spell == SpellRegistry.none()) return null;
                float quality = minQuality + random.m_188501_() * (maxQuality - minQuality);
                int level = Math.max(1, Math.round(quality * spell.getMaxLevel()));
                ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
                ISpellContainer.create(1, false, false).addSpell(spell, level, true, scroll);
                int price = Math.min(64, 8 + level * 6 + between(random, 0, 8));
                return new MerchantOffer(new ItemStack(Items.f_42616_, price), scroll, 1, 5, 0.05f);
            });
        }
    }
}
