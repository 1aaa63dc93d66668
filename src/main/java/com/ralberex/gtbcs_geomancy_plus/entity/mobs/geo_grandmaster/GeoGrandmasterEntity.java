/*
 * Defines a neutral spell-casting mob that fights with geomancy spells and also works as a
 * merchant. Goals registered in m_8099_ drive its combat, patrol and targeting, and m_6469_ caps
 * incoming hits once the m_21223_/m_21233_ ratio falls below one half. checkGrandmasterSpawnRules
 * lets natural spawns through only past a sky check, by day, and with no other grandmaster within
 * 64 blocks; spawner spawns skip every check. Trading opens from m_6071_ during the day only. The
 * offer list is built lazily by m_6616_ and is saved and restored with the restock counters
 * through serializeMerchant and deserializeMerchant.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster;

import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGItems;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.util.GGTags;
import com.ralberex.spelllib.util.AdvancedTrades;
import com.google.common.collect.Sets;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.NeutralWizard;
import io.redspace.ironsspellbooks.entity.mobs.goals.PatrolNearLocationGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.SpellBarrageGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardRecoverGoal;
import io.redspace.ironsspellbooks.entity.mobs.wizards.IMerchantWizard;
import io.redspace.ironsspellbooks.item.InkItem;
import io.redspace.ironsspellbooks.loot.SpellFilter;
import io.redspace.ironsspellbooks.player.AdditionalWanderingTrades;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class GeoGrandmasterEntity extends NeutralWizard implements IMerchantWizard {
    /**
     * Set by m_7189_ when trading starts and read by m_7962_ and m_6996_; m_6996_ only messages a
     * non-null player.
     */
    @Nullable
    private Player tradingPlayer;
    /**
     * Stays null until m_6616_ first builds the list or m_7378_ loads one. m_7380_ writes whatever
     * it holds at save time.
     */
    @Nullable
    protected MerchantOffers offers;
    /**
     * These three fields back the IMerchantWizard getters and setters below. m_6616_ also bumps
     * numberOfRestocksToday each time it builds a fresh list.
     */
    private long lastRestockGameTime;
    private int numberOfRestocksToday;
    private long lastRestockCheckDayTime;

    public GeoGrandmasterEntity(EntityType<? extends AbstractSpellCastingMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        f_21364_ = 50;
        m_21530_();
    }

    /**
     * Lower priority numbers win when goals compete. The three SpellBarrageGoal entries at 2 and 3
     * are checked ahead of the general WizardAttackGoal at 4, and f_21346_ holds the targeting
     * goals, led by retaliation.
     */
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(2, new SpellBarrageGoal(this, GGSpells.PETRIVISE_SPELL.get(), 3, 3, 150, 250, 1));
        f_21345_.m_25352_(2, new SpellBarrageGoal(this, GGSpells.TREMOR_SPIKE_SPELL.get(), 6, 7, 200, 240, 3));
        f_21345_.m_25352_(3, new SpellBarrageGoal(this, GGSpells.WEEPING_WALL_SPELL.get(), 5, 5, 200, 240, 1));
        f_21345_.m_25352_(4, new

                WizardAttackGoal(this, 1.25, 50, 75)
                .setSpells(
                        List.of(
                                GGSpells.DRIPSTONE_BOLT.get(),
                                GGSpells.DRIPSTONE_BOLT.get(),
                                GGSpells.ERODING_BOULDER_SPELL.get(),
                                GGSpells.TREMOR_SPIKE_SPELL.get()
                        ),
                        List.of(GGSpells.WEEPING_CLUSTER_SPELL.get()),
                        List.of(),
                        List.of(GGSpells.GEO_CONDUCTOR_SPELL.get())
                )
                .setSingleUseSpell(GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH.get(), 300, 500, 4, 6)
                .setDrinksPotions()
                .setSpellQuality(0.9F, 1.1F));
        f_21345_.m_25352_(6, new PatrolNearLocationGoal(this, 30, 0.75f));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8f));
        f_21345_.m_25352_(10, new WizardRecoverGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Uses isHostileTowards as the filter, so a player becomes a target only when that
        // neutral-wizard check passes, not merely by being nearby.
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isHostileTowards));
        f_21346_.m_25352_(5, new ResetUniversalAngerTargetGoal<>(this, false));
    }

    /**
     * Starts from the LivingEntity.m_21183_ base set and overrides six attributes. It is static so
     * it can be registered before any instance exists.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 3)
                .m_22268_(Attributes.f_22282_, 0)
                .m_22268_(Attributes.f_22276_, 180)
                .m_22268_(Attributes.f_22277_, 64)
                .m_22268_(Attributes.f_22284_, 15)
                .m_22268_(Attributes.f_22279_, .25f);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        // Runs m_213945_ with the shared Utils.random, rather than the entity's own random source,
        // before the parent's spawn setup.
        this.m_213945_(Utils.random, pDifficulty);
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    public static boolean checkGrandmasterSpawnRules(EntityType<? extends Mob> entityType, LevelAccessor world, MobSpawnType spawnReason, BlockPos pos, RandomSource random) {
        // For spawner purposes
        if (spawnReason == MobSpawnType.SPAWNER) {
            return true;
        }

        // Must be able to see the sky
        if (!world.m_45527_(pos)) {
            return false;
        }

        // Check if it's daytime and if there's no other grandmaster nearby
        if (world instanceof ServerLevel serverLevel) {
            // Day counts as ticks 0-12999 of the 24000 tick cycle
            long time = serverLevel.m_46468_() % 24000L;
            // Examples of the check: a total of 24500 leaves 500 and counts as day, while 37000
            // leaves 13000 and fails. A negative total leaves a negative remainder, which the time
            // >= 0 test also treats as night.
            boolean isDay = time >= 0 && time < 13000;

            if (!isDay) {
                return false;
            }

            // Check for nearby grandmasters within 64 blocks
            AABB searchBox = new AABB(pos).m_82400_(64.0D);
            // A one-block box inflated by 64 on every side spans 129 blocks per axis. Any
            // GeoGrandmasterEntity inside it blocks the spawn.
            List<GeoGrandmasterEntity> nearbyGrandmasters = serverLevel.m_45976_(
                    GeoGrandmasterEntity.class,
                    searchBox
            );

            if (!nearbyGrandmasters.isEmpty()) {
                return false;
            }
        }

        // Check if block below is valid
        BlockPos blockBelow = pos.m_7495_();
        // For accessors that are not a ServerLevel, the day and neighbour checks are skipped and
        // only this block-below test and the sky check decide.
        BlockState stateBelow = world.m_8055_(blockBelow);

        return stateBelow.m_60643_(world, blockBelow, entityType);
    }

    @Override
    public boolean m_142079_() {
        return true;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return MMSounds.ENTITY_SCULPTOR_HURT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return MMSounds.ENTITY_BLUFF_DEATH.get();
    }

    @Override
    public Optional<SoundEvent> getAngerSound() {
        return Optional.of(SoundRegistry.TRADER_NO.get());
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Sources tagged DamageTypeTags.f_268738_ bypass the cap and reach the parent with their
        // full amount.
        if (pSource.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(pSource, pAmount);
        }
        // Example: at a ratio of 0.4, a 25-point hit becomes min(10, 25) = 10, while a 6-point hit
        // stays 6; at a ratio of 0.5 or more, nothing is capped.
        if (this.m_21223_() / this.m_21233_() < 0.5) {
            pAmount = Math.min(DamageCap(), pAmount);
        }
        return super.m_6469_(pSource, pAmount);
    }

    /**
     * Single place that sets the cap used by m_6469_; a subclass can override it to change the
     * limit.
     */
    public float DamageCap() {
        return 10;
    }

    /**
     * Self and anything the parent accepts always match. Another entity whose type is in
     * TEAM_GEO_GRANDMASTER matches only when both sides return null from m_5647_; if either
     * returns non-null, the result is false.
     */
    @Override
    public boolean m_7307_(Entity entityIn) {
        if (entityIn == this) {
            return true;
        } else if (super.m_7307_(entityIn)) {
            return true;
        } else if (entityIn.m_6095_().m_204039_(GGTags.TEAM_GEO_GRANDMASTER)) {
            return this.m_5647_() == null && entityIn.m_5647_() == null;
        } else {
            return false;
        }
    }

    @Override
    protected InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Calling m_6616_ here builds the offer list on first interaction, so the first
        // right-click also creates the trades and bumps the restock count.
        boolean preventTrade = this.m_6616_().isEmpty() || this.m_5448_() != null || m_21674_(pPlayer);
        if (pHand == InteractionHand.MAIN_HAND && preventTrade && !this.m_9236_().f_46443_) {
        }

        // Get current time to check if it's day
        long time = this.m_9236_().m_46468_() % 24000L;
        // Same day window as the spawn rule: remainders 0 through 12999 of the 24000-tick cycle.
        boolean isDay = time >= 0 && time < 13000;

        if (!preventTrade && !this.m_9236_().f_46443_ && !this.m_6616_().isEmpty()) {
            if (isDay) {
                // It's day, allow trading
                if (this.shouldRestock()) {
                    this.restock();
                }

                // If a trade session is already running, no new one opens and control falls
                // through to the parent's interaction.
                if (!this.isTrading()) {
                    this.startTrading(pPlayer);
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                }
            } else {
                // It's night, show randomized rejection message
                if (!this.m_9236_().f_46443_) {
                    String[] nightMessages = {
                            "entity.gtbcs_geomancy_plus.geo_grandmaster.trade_night1",
                            "entity.gtbcs_geomancy_plus.geo_grandmaster.trade_night2",
                            "entity.gtbcs_geomancy_plus.geo_grandmaster.trade_night3",
                            "entity.gtbcs_geomancy_plus.geo_grandmaster.trade_night4",
                            "entity.gtbcs_geomancy_plus.geo_grandmaster.trade_night5"
                    };

                    // Example: Math.random() of 0.93 times 5 is 4.65, which truncates to index 4
                    // (trade_night5). The index stays within 0 to 4 because Math.random() is below
                    // 1.
                    String messageKey = nightMessages[(int) (Math.random() * nightMessages.length)];

                    pPlayer.m_5661_(
                            Component.m_237115_(messageKey).m_130940_(ChatFormatting.RED),
                            true
                    );
                }
            }
        }

        // Every path except a newly opened trade ends here, including night refusals and blocked
        // trades.
        return super.m_6071_(pPlayer, pHand);
    }

    /**
     * Records the player first, then hands the player to f_21365_.m_148051_, and finally opens the
     * merchant screen titled with m_5446_ at level 0.
     */
    private void startTrading(Player pPlayer) {
        this.m_7189_(pPlayer);
        this.f_21365_.m_148051_(pPlayer);
        this.m_45301_(pPlayer, this.m_5446_(), 0);
    }

    @Override
    public int getRestocksToday() {
        return this.numberOfRestocksToday;
    }

    @Override
    public void setRestocksToday(int restocks) {
        this.numberOfRestocksToday = restocks;
    }

    @Override
    public long getLastRestockGameTime() {
        return this.lastRestockGameTime;
    }

    @Override
    public void setLastRestockGameTime(long time) {
        this.lastRestockGameTime = time;
    }

    @Override
    public long getLastRestockCheckDayTime() {
        return this.lastRestockCheckDayTime;
    }

    @Override
    public void setLastRestockCheckDayTime(long time) {
        this.lastRestockCheckDayTime = time;
    }

    @Override
    public void m_7189_(@Nullable Player pTradingPlayer) {
        this.tradingPlayer = pTradingPlayer;
    }

    @Override
    public Player m_7962_() {
        return this.tradingPlayer;
    }

    /**
     * The list is built once and then reused. It holds 3 to 5 filler picks, each of three ink
     * trades at 25%, one GEO scroll trade in range 0–0.25 every time, two more in ranges 0.3–0.7
     * and 0.8–1 at 80% each, and the book trade. That gives at least 5 entries and at most 13,
     * minus any nulls.
     */
    @Override
    public MerchantOffers m_6616_() {
        if (this.offers == null) {
            this.offers = new MerchantOffers();
            this.offers.addAll(createRandomOffers(3, 5));
            if (this.f_19796_.m_188501_() < 0.25F) {
                this.offers.add(new AdditionalWanderingTrades.InkBuyTrade((InkItem) ItemRegistry.INK_UNCOMMON.get()).m_213663_(this, this.f_19796_));
            }
            if (this.f_19796_.m_188501_() < 0.25F) {
                this.offers.add(new AdditionalWanderingTrades.InkBuyTrade((InkItem) ItemRegistry.INK_RARE.get()).m_213663_(this, this.f_19796_));
            }
            if (this.f_19796_.m_188501_() < 0.25F) {
                this.offers.add(new AdditionalWanderingTrades.InkSellTrade((InkItem) ItemRegistry.INK_EPIC.get()).m_213663_(this, this.f_19796_));
            }

            this.offers.add(new AdditionalWanderingTrades.RandomScrollTrade(new SpellFilter(GGSchools.GEO.get()), 0f, 0.25f).m_213663_(this, this.f_19796_));

            if (this.f_19796_.m_188501_() < 0.8f) {
                this.offers.add(new AdditionalWanderingTrades.RandomScrollTrade(new SpellFilter(GGSchools.GEO.get()), 0.3f, 0.7f).m_213663_(this, this.f_19796_));
            }
            if (this.f_19796_.m_188501_() < 0.8f) {
                this.offers.add(new AdditionalWanderingTrades.RandomScrollTrade(new SpellFilter(GGSchools.GEO.get()), 0.8f, 1f).m_213663_(this, this.f_19796_));
            }

            this.offers.add(new MeasureOfStoneTrade().m_213663_(this, this.f_19796_));

            // Drops entries whose listing returned null, so a failed roll cannot leave a hole in
            // the list.
            this.offers.removeIf(Objects::isNull);
            this.numberOfRestocksToday += 1;
        }

        return this.offers;
    }

    /**
     * Eleven listings, indexed 0 to 10: four buys, four sells and three dual-item trades.
     * createRandomOffers samples these by index.
     */
    private static final List<VillagerTrades.ItemListing> fillerOffers = List.of(
            //BUY
            new AdditionalWanderingTrades.SimpleBuy(16, new ItemStack(Items.f_151054_), 2, 3),
            new AdditionalWanderingTrades.SimpleBuy(16, new ItemStack(Items.f_151047_), 2, 3),
            new AdditionalWanderingTrades.SimpleBuy(16, new ItemStack(Items.f_151048_), 2, 3),
            new AdditionalWanderingTrades.SimpleBuy(16, new ItemStack(Items.f_151016_), 2, 3),
            //SELL
            new AdditionalWanderingTrades.SimpleSell(3, new ItemStack(Items.f_151054_, 6), 8, 12),
            new AdditionalWanderingTrades.SimpleSell(3, new ItemStack(Items.f_151047_, 8), 8, 12),
            new AdditionalWanderingTrades.SimpleSell(3, new ItemStack(Items.f_151048_, 8), 8, 12),
            new AdditionalWanderingTrades.SimpleSell(3, new ItemStack(Items.f_151016_, 4), 10, 14),
            //FUN
            new AdvancedTrades.DualItemTrade(2, new ItemStack(Items.f_42616_), 50, 64, new ItemStack(ItemHandler.BLUFF_ROD.get()), 1, 1, new ItemStack(GGItems.GEO_ECHO.get()), 1, 1, 0.05f),
            new AdvancedTrades.DualItemTrade(3, new ItemStack(Items.f_42616_), 36, 48, new ItemStack(ItemRegistry.MITHRIL_INGOT.get()), 1, 2, new ItemStack(GGItems.RING_OF_THE_RESOUNDING_EARTH.get()), 1, 1, 0.03f),
            new AdvancedTrades.DualItemTrade(3, new ItemStack(Items.f_42754_), 12, 18, new ItemStack(ItemRegistry.MITHRIL_INGOT.get()), 1, 2, new ItemStack(GGItems.BRACELET_OF_INVERSION.get()), 1, 1, 0.03f)
    );

    /**
     * On a level where m_5776_ is false, this offers one MEASURE_OF_STONE_LORE for one
     * BLUFF_INSTRUCTION_MANUAL, with 1 use, 5 xp and a 0.5 multiplier. Otherwise it returns an
     * offer built from ItemStack.f_41583_ with all counts zero.
     */
    static class MeasureOfStoneTrade extends AdditionalWanderingTrades.SimpleTrade {
        private MeasureOfStoneTrade() {
            super((trader, random) -> {
                if (!trader.m_9236_().m_5776_()) {
                    ItemStack cost = new ItemStack(GGItems.MEASURE_OF_STONE_LORE.get());
                    ItemStack forSale = new ItemStack(GGItems.BLUFF_INSTRUCTION_MANUAL.get());
                    int uses = 1;
                    int xp = 5;
                    float priceMultiplier = 0.5f;
                    return new MerchantOffer(cost, forSale, uses, xp, priceMultiplier);
                }
                return new MerchantOffer(ItemStack.f_41583_, ItemStack.f_41583_, 0, 0, 0);
            });
        }
    }

    /**
     * Picks distinct indices into fillerOffers. Draws stop once the set reaches the target size or
     * after 10 tries, so repeated draws can leave fewer offers than the target. Example: with a
     * target of 5, the draws 2, 7, 2, 9, 0, 4 give {0, 2, 4, 7, 9} after six tries.
     */
    private Collection<MerchantOffer> createRandomOffers(int min, int max) {
        Set<Integer> set = Sets.newHashSet();
        int fillerTrades = this.f_19796_.m_216332_(min, max);

        for (int i = 0; i < 10 && set.size() < fillerTrades; i++) {
            set.add(this.f_19796_.m_188503_(fillerOffers.size()));
        }

        Collection<MerchantOffer> offers = new ArrayList<>();

        for (Integer index : set) {
            VillagerTrades.ItemListing trade = fillerOffers.get(index);
            // A listing may yield null here; m_6616_ removes such entries afterwards.
            offers.add(trade.m_213663_(this, this.f_19796_));
        }

        return offers;
    }

    @Override
    public void m_6255_(MerchantOffers pOffers) {
    }

    @Override
    protected boolean m_6107_() {
        return super.m_6107_() || this.isTrading();
    }

    @Override
    public void m_6996_(MerchantOffer pOffer) {
        pOffer.m_45374_();
        // Resetting f_21363_ to -m_8100_() also holds back the m_7713_ sound, which needs f_21363_
        // to rise more than 20 above this value.
        this.f_21363_ = -this.m_8100_();
        if (this.tradingPlayer != null && !this.m_9236_().f_46443_) {
            // The book trade is recognised by comparing m_45368_ of the offer against
            // BLUFF_INSTRUCTION_MANUAL, and it gets its own gold message.
            boolean isBookTrade = pOffer.m_45368_().m_150930_(GGItems.BLUFF_INSTRUCTION_MANUAL.get());

            if (isBookTrade) {
                tradingPlayer.m_5661_(
                        Component.m_237115_("entity.gtbcs_geomancy_plus.geo_grandmaster.trade.book_exchange")
                                .m_130940_(ChatFormatting.GOLD),
                        true
                );
            } else {
                String[] messages = {
                        "entity.gtbcs_geomancy_plus.geo_grandmaster.trade.successful_1",
                        "entity.gtbcs_geomancy_plus.geo_grandmaster.trade.successful_2",
                        "entity.gtbcs_geomancy_plus.geo_grandmaster.trade.successful_3",
                        "entity.gtbcs_geomancy_plus.geo_grandmaster.trade.successful_4",
                        "entity.gtbcs_geomancy_plus.geo_grandmaster.trade.successful_5",
                        "entity.gtbcs_geomancy_plus.geo_grandmaster.trade.successful_6"
                };

                // Example: Math.random() of 0.5 times 6 is 3.0, which selects successful_4.
                String messageKey = messages[(int) (Math.random() * messages.length)];

                tradingPlayer.m_5661_(
                        Component.m_237115_(messageKey)
                                .m_130940_(ChatFormatting.LIGHT_PURPLE),
                        true
                );
            }
        }
    }

    @Override
    public void m_7713_(ItemStack pStack) {
        // Example: if m_8100_() is 80, f_21363_ is reset to -80, and the sound plays again only
        // once it exceeds -60.
        if (!this.m_9236_().f_46443_ && this.f_21363_ > -this.m_8100_() + 20) {
            this.f_21363_ = -this.m_8100_();
            // The argument is true when pStack.m_41619_() is false, choosing ENTITY_SCULPTOR_HM
            // over ENTITY_SCULPTOR_LAUGH.
            this.m_5496_(this.getTradeUpdatedSound(!pStack.m_41619_()), this.m_6121_(), this.m_6100_());
        }
    }

    protected SoundEvent getTradeUpdatedSound(boolean pIsYesSound) {
        return pIsYesSound ? MMSounds.ENTITY_SCULPTOR_HM.get() : MMSounds.ENTITY_SCULPTOR_LAUGH.get();
    }

    @Override
    public SoundEvent m_7596_() {
        return MMSounds.ENTITY_SCULPTOR_HM.get();
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Passes the offers field as it stands, so it may be null if no one has interacted yet,
        // together with the restock time and count.
        serializeMerchant(pCompound, offers, lastRestockGameTime, numberOfRestocksToday);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // The loaded offer list is assigned through the callback, which replaces the lazily built
        // list.
        deserializeMerchant(pCompound, c -> offers = c);
    }
}
