/*
 * An abstract curio that, the first time a stack is used, rolls one spell from a subclass's
 * school, stores it on the stack at a random level and takes EXPERIENCE_COST from the player. The
 * use method gathers the eligible spells, picks one by weight, draws a quality in a range, either
 * uniformly or with a bias, and maps that quality to a level. It then saves a spell container and
 * marks the stack with spellAssigned. SchoolSpellConfig holds the school-wide rules, and a
 * SpellOverride can replace them for one spell. The fixed attribute modifiers given to the
 * constructor are returned for the curio slot.
 */
package com.ralberex.gtbcs_geomancy_plus.api.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.curios.CurioBaseItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public abstract class AdvancedSchoolEchoCurio extends CurioBaseItem {
    /**
     * Filled once in the constructor and shared by every stack of this item. It only serves as a
     * template for getAttributeModifiers.
     */
    private final Multimap<Attribute, AttributeModifier> attributeMap = HashMultimap.create();
    /**
     * Used both as the threshold checked before rolling and as the amount taken after a spell is
     * stored.
     */
    private static final int EXPERIENCE_COST = 180;

    /**
     * Each map entry becomes one multimap entry, so every attribute starts with exactly one
     * modifier. The properties are passed through m_41487_(1) and given epic rarity before
     * reaching the base class.
     */
    public AdvancedSchoolEchoCurio(Item.Properties properties, Map<Attribute, AttributeModifier> attributes) {
        super(properties.m_41487_(1).m_41497_(Rarity.EPIC));
        for (Map.Entry<Attribute, AttributeModifier> entry : attributes.entrySet()) {
            this.attributeMap.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * getSchoolSpellConfig is called again in the filtering, weighting and quality steps of a
     * single use, so an implementation should return the same settings on every call.
     */
    protected abstract RegistryObject<SchoolType> getSchool();
    protected abstract Component getAssignedHoverText();
    protected abstract Component getUnassignedHoverText();
    protected abstract SchoolSpellConfig getSchoolSpellConfig();

    /**
     * Defaults to the school's cast sound; subclasses can override this to play another.
     */
    protected SoundEvent getAssignSound() {
        SchoolType school = getSchool().get();
        return school.getCastSound();
    }

    /**
     * Configuration class for spell selection and leveling
     */
    public static class SchoolSpellConfig {

        /**
         * Read only when useRarityBasedWeighting is false and the spell has no override with
         * useCustomWeight. Every shorter constructor turns rarity weighting on, so only the full
         * constructor makes this value count.
         */
        public final int defaultWeight;
        public final boolean prioritizeLowerLevel;
        public final float qualityMin;
        public final float qualityMax;
        /**
         * When true, spells whose allowLooting or allowCrafting returns false can still enter the
         * pool.
         */
        public final boolean ignoreLootDisable;
        public final boolean ignoreCraftDisable;
        public final Set<AbstractSpell> excludedSpells;
        public final Map<AbstractSpell, SpellOverride> spellOverrides;

        // Controls spell weighting mode
        public final boolean useRarityBasedWeighting;
        // Quality distribution bias: 1.0 is uniform, other values skew toward lower qualities
        public final float qualityBias;

        /**
         * Defaults: both ignore flags off, no exclusions or overrides, rarity-based weighting on,
         * bias 1.0.
         */
        public SchoolSpellConfig(int defaultWeight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax) {
            this(defaultWeight, prioritizeLowerLevel, qualityMin, qualityMax, false, false,
                    new HashSet<>(), new HashMap<>(), true, 1.0f);
        }

        public SchoolSpellConfig(int defaultWeight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax,
                                 boolean ignoreLootDisable, boolean ignoreCraftDisable) {
            this(defaultWeight, prioritizeLowerLevel, qualityMin, qualityMax, ignoreLootDisable, ignoreCraftDisable,
                    new HashSet<>(), new HashMap<>(), true, 1.0f);
        }

        public SchoolSpellConfig(int defaultWeight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax,
                                 boolean ignoreLootDisable, boolean ignoreCraftDisable, Set<AbstractSpell> excludedSpells) {
            this(defaultWeight, prioritizeLowerLevel, qualityMin, qualityMax, ignoreLootDisable, ignoreCraftDisable,
                    excludedSpells, new HashMap<>(), true, 1.0f);
        }

        public SchoolSpellConfig(int defaultWeight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax,
                                 boolean ignoreLootDisable, boolean ignoreCraftDisable, Set<AbstractSpell> excludedSpells,
                                 Map<AbstractSpell, SpellOverride> spellOverrides) {
            this(defaultWeight, prioritizeLowerLevel, qualityMin, qualityMax, ignoreLootDisable, ignoreCraftDisable,
                    excludedSpells, spellOverrides, true, 1.0f);
        }

        /**
         * Null collections become empty ones, so later lookups need no null check. Non-null
         * collections are stored as given, so later changes made by the caller show up here.
         */
        public SchoolSpellConfig(int defaultWeight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax,
                                 boolean ignoreLootDisable, boolean ignoreCraftDisable, Set<AbstractSpell> excludedSpells,
                                 Map<AbstractSpell, SpellOverride> spellOverrides, boolean useRarityBasedWeighting, float qualityBias) {
            this.defaultWeight = defaultWeight;
            this.prioritizeLowerLevel = prioritizeLowerLevel;
            this.qualityMin = qualityMin;
            this.qualityMax = qualityMax;
            this.ignoreLootDisable = ignoreLootDisable;
            this.ignoreCraftDisable = ignoreCraftDisable;
            this.excludedSpells = excludedSpells != null ? excludedSpells : new HashSet<>();
            this.spellOverrides = spellOverrides != null ? spellOverrides : new HashMap<>();
            this.useRarityBasedWeighting = useRarityBasedWeighting;
            this.qualityBias = qualityBias;
        }

    }

    /**
     * Spell-specific overrides for weight and level parameters
     */
    public static class SpellOverride {
        public final int weight; // Spell-specific weight (used only if useCustomWeight is true)
        public final boolean prioritizeLowerLevel;
        public final float qualityMin;
        public final float qualityMax;
        /**
         * An excluding override removes the spell before weighting, whatever its other fields
         * hold.
         */
        public final boolean exclude;
        public final boolean ignoreLootDisable;
        public final boolean ignoreCraftDisable;
        public final boolean useCustomWeight;

        /**
         * Custom weight is on; exclude and both ignore flags are off.
         */
        public SpellOverride(int weight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax) {
            this(weight, prioritizeLowerLevel, qualityMin, qualityMax, false, false, false, true);
        }

        /**
         * Weight 0 and useCustomWeight false, so weighting falls back to the config. If exclude is
         * false the spell stays in the pool, and its 0..0 range sends it to the uniform branch
         * with quality 0, which gives level 1 in both branches of selectLevel.
         */
        public SpellOverride(boolean exclude) {
            this(0, false, 0.0f, 0.0f, exclude, false, false, false);
        }

        /**
         * Same as the four-argument form, but with the loot and craft gates set per spell.
         */
        public SpellOverride(int weight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax,
                             boolean ignoreLootDisable, boolean ignoreCraftDisable) {
            this(weight, prioritizeLowerLevel, qualityMin, qualityMax, false, ignoreLootDisable, ignoreCraftDisable, true);
        }

        public SpellOverride(int weight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax,
                             boolean exclude, boolean ignoreLootDisable, boolean ignoreCraftDisable, boolean useCustomWeight) {
            this.weight = weight;
            this.prioritizeLowerLevel = prioritizeLowerLevel;
            this.qualityMin = qualityMin;
            this.qualityMax = qualityMax;
            this.exclude = exclude;
            this.ignoreLootDisable = ignoreLootDisable;
            this.ignoreCraftDisable = ignoreCraftDisable;
            this.useCustomWeight = useCustomWeight;
        }

    }

    /**
     * Maps quality to a level. In the linear branch, quality 0..1 gives levels 1..maxLevel; for
     * example, 0.5 with max 10 gives 1+round(4.5)=6. In the prioritized branch, the square-root
     * term is capped: for 0.25 with max 10 the term is 6, but the cap is 10+round(-7.5)=3, so the
     * result is 3. Spell levels start at 1, so the result is never below 1.
     */
    protected int selectLevel(AbstractSpell spell, float quality, boolean prioritizeLowerLevel) {
        // Levels are spread over 1..maxLevel, so a spell with max level 1 always gets 1.
        int maxLevel = spell.getMaxLevel();

        if (!prioritizeLowerLevel) {
            // Quality 0 gives level 1 and quality 1 gives maxLevel.
            return 1 + Math.round(quality * (maxLevel - 1));
        }

        double adjustedQuality = Math.pow(quality, 0.5);
        int calculatedLevel = 1 + Math.round((float)(adjustedQuality * (maxLevel - 1)));
        // The cap equals maxLevel at quality 1 and falls about one level for each 1/maxLevel below
        // that. At quality 0.9 with max 10, the square-root term gives 1+round(8.54)=10, the cap
        // gives 10+round(-1.0)=9, and the result is 9.
        return Math.max(1, Math.min(calculatedLevel, maxLevel + Math.round((quality - 1.0f) * maxLevel)));
    }

    protected float generateBiasedQuality(float qualityMin, float qualityMax, float bias) {
        // A fresh unseeded Random is used on every call.
        Random random = new Random();
        float baseQuality = random.nextFloat();
        float biasedQuality;

        // A base in [0,1) raised to any positive power stays in [0,1), so the scaling below keeps
        // quality between qualityMin and qualityMax. Exponents: bias 0.25 gives 4, 0.5 gives 2,
        // 0.75 gives 1.25, 2 gives 2. Bias 0 gives an infinite exponent, so the result is 0 and
        // the quality is qualityMin.
        if (bias <= 0.5f) {
            // Strong bias toward lower qualities
            biasedQuality = (float) Math.pow(baseQuality, 1.0f / bias);
        } else if (bias < 1.0f) {
            // Moderate bias toward lower qualities
            biasedQuality = (float) Math.pow(baseQuality, 2.0f - bias);
        } else if (bias == 1.0f) {
            // No bias - uniform distribution
            biasedQuality = baseQuality;
        } else {
            // Exponent above one, also skews toward lower qualities
            biasedQuality = (float) Math.pow(baseQuality, bias);
        }

        // Example: range 0.2..0.8 and a biased value of 0.36 (base 0.6, exponent 2) give
        // 0.2+0.36*0.6=0.416.
        return qualityMin + biasedQuality * (qualityMax - qualityMin);
    }

    /**
     * Nothing is rolled or charged unless the stack is unassigned, the player passes the cost
     * check, the pool is non-empty and a spell is picked. Any failure after the cost check returns
     * the m_19100_ result with the stack unchanged.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41784_();

        // Checked first, so an assigned stack never re-rolls and never costs anything.
        if (tag.m_128441_("spellAssigned")) {
            player.m_5661_(Component.m_237115_("item.traveloptics.spell_imbuing_curio.already_assigned.message").m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19098_(stack);
        }

        // The player's f_36079_ value is compared before any rolling, so a player who fails here
        // loses nothing.
        if (player.f_36079_ < EXPERIENCE_COST) {
            player.m_5661_(Component.m_237115_("item.traveloptics.spell_imbuing_curio.not_enough_xp.message").m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        List<AbstractSpell> schoolSpells = getSpellsFromSchool(player);
        if (!schoolSpells.isEmpty()) {
            // Returns null when the weights add up to zero or less; the code then falls through to
            // the final return without charging.
            AbstractSpell selectedSpell = selectWeightedRandomSpell(schoolSpells);
            if (selectedSpell != null) {
                SchoolSpellConfig config = getSchoolSpellConfig();
                SpellOverride override = config.spellOverrides.get(selectedSpell);

                // When an override exists, its values replace the config's field by field; nothing
                // is merged.
                float qualityMin = override != null ? override.qualityMin : config.qualityMin;
                float qualityMax = override != null ? override.qualityMax : config.qualityMax;
                boolean prioritizeLowerLevel = override != null ? override.prioritizeLowerLevel : config.prioritizeLowerLevel;

                float quality;
                // Only use uniform distribution when override explicitly defines a specific range
                if (override != null && (override.qualityMin > 0.0f || override.qualityMax < 1.0f)) {
                    // Uniform distribution for overridden spells with specific ranges
                    quality = qualityMin + new Random().nextFloat() * (qualityMax - qualityMin);
                } else {
                    // Biased distribution for all other spells
                    quality = generateBiasedQuality(qualityMin, qualityMax, config.qualityBias);
                }

                int levelOfSpell = selectLevel(selectedSpell, quality, prioritizeLowerLevel);

                // The chosen spell and level are saved into a new container on the stack before
                // the flag is set and the cost is taken.
                ISpellContainer spellContainer = ISpellContainer.create(1, true, true);
                spellContainer.addSpell(selectedSpell, levelOfSpell, true, stack);
                spellContainer.save(stack);

                // Once this key is written, later uses stop at the first check, and the tooltip
                // switches to the assigned text.
                tag.m_128379_("spellAssigned", true);
                // The same cost checked above is passed negated to m_6756_, only after a spell has
                // been stored.
                player.m_6756_(-EXPERIENCE_COST);

                // Plays getAssignSound at the player's position with volume and pitch 1.
                level.m_5594_(null, player.m_20183_(), getAssignSound(), player.m_5720_(), 1.0F, 1.0F);

                // Only the message depends on f_46443_; every step above runs whatever its value.
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237110_("item.traveloptics.spell_imbuing_curio.success",
                            selectedSpell.getDisplayName(null)).m_130940_(ChatFormatting.GREEN), true);
                }

                return InteractionResultHolder.m_19090_(stack);
            }
        }

        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_("spellAssigned")) {
            tooltip.add(getAssignedHoverText());
        } else {
            tooltip.add(getUnassignedHoverText());
            tooltip.add(Component.m_237115_("item.traveloptics.random_imbue_curio.ex_required.tooltip")
                    .m_130940_(ChatFormatting.AQUA));
        }
    }

    /**
     * Keeps enabled spells whose school is the same instance as this item's school, drops excluded
     * ones, then applies the loot and craft gates. An override's ignore flags replace the
     * config's: an override with ignoreLootDisable false blocks a spell whose allowLooting is
     * false, even when the config ignores that gate.
     */
    private List<AbstractSpell> getSpellsFromSchool(Player player) {
        SchoolType school = getSchool().get();
        SchoolSpellConfig config = getSchoolSpellConfig();

        return SpellRegistry.getEnabledSpells().stream()
                .filter(spell -> spell.getSchoolType() == school)
                .filter(spell -> {
                    SpellOverride override = config.spellOverrides.get(spell);
                    if (override != null && override.exclude) {
                        return false;
                    }
                    // Either an excluding override or membership in excludedSpells removes the
                    // spell.
                    if (config.excludedSpells.contains(spell)) {
                        return false;
                    }
                    return true;
                })
                .filter(spell -> {
                    SpellOverride override = config.spellOverrides.get(spell);
                    boolean shouldIgnoreLootDisable = override != null ? override.ignoreLootDisable : config.ignoreLootDisable;
                    if (!shouldIgnoreLootDisable && !spell.allowLooting()) {
                        return false;
                    }

                    boolean shouldIgnoreCraftDisable = override != null ? override.ignoreCraftDisable : config.ignoreCraftDisable;
                    if (!shouldIgnoreCraftDisable && !spell.allowCrafting()) {
                        return false;
                    }

                    return true;
                })
                .collect(Collectors.toList());
    }

    /**
     * Both passes compute each spell's weight with the same rule. Example: weights 40, 30 and 15
     * give a total of 85; a draw of 50 becomes 10 after the first spell and -20 after the second,
     * so the second spell is returned.
     */
    private AbstractSpell selectWeightedRandomSpell(List<AbstractSpell> schoolSpells) {
        SchoolSpellConfig config = getSchoolSpellConfig();

        int totalWeight = 0;
        for (AbstractSpell spell : schoolSpells) {
            SpellOverride override = config.spellOverrides.get(spell);
            int weight;

            if (override != null && override.useCustomWeight) {
                weight = override.weight;
            } else if (config.useRarityBasedWeighting) {
                // getMinRarity is used as an index into SpellRarity.values(), so it must be a
                // valid ordinal.
                weight = getWeightFromRarity(SpellRarity.values()[spell.getMinRarity()]);
            } else {
                weight = config.defaultWeight;
            }

            totalWeight += weight;
        }

        // For example, when every spell has a custom weight of 0, no spell can be chosen.
        if (totalWeight <= 0) {
            return null;
        }

        // nextInt returns 0..totalWeight-1, so each spell's share of the draw equals its weight.
        int randomWeight = new Random().nextInt(totalWeight);

        for (AbstractSpell spell : schoolSpells) {
            SpellOverride override = config.spellOverrides.get(spell);
            int weight;

            if (override != null && override.useCustomWeight) {
                weight = override.weight;
            } else if (config.useRarityBasedWeighting) {
                weight = getWeightFromRarity(SpellRarity.values()[spell.getMinRarity()]);
            } else {
                weight = config.defaultWeight;
            }

            randomWeight -= weight;
            if (randomWeight < 0) {
                return spell;
            }
        }

        return null;
    }

    /**
     * Lower rarities weigh more: with one spell of each, a common spell is ten times as likely as
     * a legendary one (40 against 4). Any constant not listed throws.
     */
    private int getWeightFromRarity(SpellRarity rarity) {
        switch (rarity) {
            case COMMON: return 40;
            case UNCOMMON: return 30;
            case RARE: return 15;
            case EPIC: return 8;
            case LEGENDARY: return 4;
            default: throw new IncompatibleClassChangeError();
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> attributeBuilder = new ImmutableMultimap.Builder<>();
        for (Attribute attribute : this.attributeMap.keySet()) {
            for (AttributeModifier attributeModifier : this.attributeMap.get(attribute)) {
                attributeBuilder.put(attribute, new AttributeModifier(uuid, attributeModifier.m_22214_(),
                        attributeModifier.m_22218_(), attributeModifier.m_22217_()));
            }
        }
        return attributeBuilder.build();
    }
}
