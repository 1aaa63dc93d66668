// Stand-in for the helper library's AdvancedEchoCurio: a curio that, for 180 XP points, imbues itself once with a weighted random spell from its list at a level set by a random quality, and gives its attribute modifiers while worn.
package com.ralberex.spelllib.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.curios.CurioBaseItem;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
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
import org.jetbrains.annotations.Nullable;
import top.theillusivec4.curios.api.SlotContext;

public abstract class AdvancedEchoCurio extends CurioBaseItem {
    public static final int EXPERIENCE_COST = 180;
    private final Map<Attribute, AttributeModifier> attributes;

    public AdvancedEchoCurio(Item.Properties properties, Map<Attribute, AttributeModifier> attributes) {
        super(properties.m_41487_(1).m_41497_(Rarity.EPIC));
        this.attributes = attributes;
    }

    /** Spells the echo can take, each with its pick weight and level settings. */
    protected abstract Map<AbstractSpell, SpellAttributes> getSpellAttributes();

    protected abstract Component getUnassignedHoverText();

    protected abstract Component getAssignedHoverText();

    protected abstract SoundEvent getAssignSound();

    /** Pick weight; quality range drawn uniformly; prioritizeLowerLevel maps quality to level by its square root, capped. */
    public static class SpellAttributes {
        public final int weight;
        public final boolean prioritizeLowerLevel;
        public final float qualityMin;
        public final float qualityMax;

        public SpellAttributes(int weight, boolean prioritizeLowerLevel, float qualityMin, float qualityMax) {
            this.weight = weight;
            this.prioritizeLowerLevel = prioritizeLowerLevel;
            this.qualityMin = qualityMin;
            this.qualityMax = qualityMax;
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_("spellAssigned")) {
            player.m_5661_(Component.m_237115_("item.traveloptics.spell_imbuing_curio.already_assigned.message").m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19098_(stack);
        }
        if (player.f_36079_ < EXPERIENCE_COST) {
            player.m_5661_(Component.m_237115_("item.traveloptics.spell_imbuing_curio.not_enough_xp.message").m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        Map<AbstractSpell, SpellAttributes> spells = getSpellAttributes();
        List<AbstractSpell> pool = spells.keySet().stream().filter(SpellRegistry.getEnabledSpells()::contains).toList();
        int total = pool.stream().mapToInt(spell -> spells.get(spell).weight).sum();
        if (total <= 0) return InteractionResultHolder.m_19100_(stack);
        RandomSource random = player.m_217043_();
        int draw = random.m_188503_(total);
        AbstractSpell spell = pool.get(pool.size() - 1);
        for (AbstractSpell candidate : pool) {
            draw -= spells.get(candidate).weight;
            if (draw < 0) {
                spell = candidate;
                break;
            }
        }
        SpellAttributes attrs = spells.get(spell);
        float quality = attrs.qualityMin + random.m_188501_() * (attrs.qualityMax - attrs.qualityMin);
        int spellLevel = selectLevel(spell.getMaxLevel(), quality, attrs.prioritizeLowerLevel);

        ISpellContainer container = ISpellContainer.create(1, true, true);
        container.addSpell(spell, spellLevel, true, stack);
        container.save(stack);
        tag.m_128379_("spellAssigned", true);
        player.m_6756_(-EXPERIENCE_COST);
        level.m_5594_(null, player.m_20183_(), getAssignSound(), player.m_5720_(), 1.0F, 1.0F);
        if (!level.f_46443_) {
            player.m_5661_(Component.m_237110_("item.traveloptics.spell_imbuing_curio.success", spell.getDisplayName(null)).m_130940_(ChatFormatting.GREEN), true);
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Quality 0..1 to a level 1..max: linear, or (prioritizeLowerLevel) 1 + round(sqrt(q)(max-1)) capped at
     * max + round((q-1)max). The cap can reach 0 for low quality and small max; the level is kept at least 1.
     */
    protected int selectLevel(int maxLevel, float quality, boolean prioritizeLowerLevel) {
        int level = prioritizeLowerLevel
                ? Math.min(1 + Math.round((float) (Math.sqrt(quality) * (maxLevel - 1))), maxLevel + Math.round((quality - 1.0F) * maxLevel))
                : 1 + Math.round(quality * (maxLevel - 1));
        return Math.max(1, level);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (stack.m_41784_().m_128441_("spellAssigned")) {
            tooltip.add(getAssignedHoverText());
        } else {
            tooltip.add(getUnassignedHoverText());
            tooltip.add(Component.m_237115_("item.traveloptics.random_imbue_curio.ex_required.tooltip").m_130940_(ChatFormatting.AQUA));
        }
    }

    /** The stored modifiers, re-issued under the slot's uuid (same name, amount and operation). */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        attributes.forEach((attribute, modifier) ->
                builder.put(attribute, new AttributeModifier(uuid, modifier.m_22214_(), modifier.m_22218_(), modifier.m_22217_())));
        return builder.build();
    }
}
