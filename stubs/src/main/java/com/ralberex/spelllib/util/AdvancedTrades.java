// Stand-in for the helper library's AdvancedTrades: merchant listings with randomised stack counts.
package com.ralberex.spelllib.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public final class AdvancedTrades {
    private AdvancedTrades() {}

    /** Two costs and a result, each with a count drawn from its own inclusive range. */
    public static class DualItemTrade implements VillagerTrades.ItemListing {
        private final int maxUses;
        private final ItemStack costA, costB, result;
        private final int minA, maxA, minB, maxB, minR, maxR;
        private final float priceMultiplier;

        public DualItemTrade(int maxUses, ItemStack costA, int minA, int maxA, ItemStack costB, int minB, int maxB,
                             ItemStack result, int minR, int maxR, float priceMultiplier) {
            this.maxUses = maxUses;
            this.costA = costA;
            this.minA = minA;
            this.maxA = maxA;
            this.costB = costB;
            this.minB = minB;
            this.maxB = maxB;
            this.result = result;
            this.minR = minR;
            this.maxR = maxR;
            this.priceMultiplier = priceMultiplier;
        }

        @Override
        public MerchantOffer m_213663_(Entity trader, RandomSource random) {
            return new MerchantOffer(withCount(costA, random.m_216332_(minA, maxA)), withCount(costB, random.m_216332_(minB, maxB)),
                    withCount(result, random.m_216332_(minR, maxR)), maxUses, 0, priceMultiplier);
        }

        private static ItemStack withCount(ItemStack stack, int count) {
            return new ItemStack(stack.m_41720_(), count);
        }
    }
}
