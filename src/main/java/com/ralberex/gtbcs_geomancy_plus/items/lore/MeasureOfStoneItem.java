/*
 * Defines a readable lore book whose text is a fixed list of page components. The constructor
 * hands a lectern texture location in this mod's namespace to the ReadableLoreItem base. The
 * tooltip override adds an author line beneath the base tooltip. setupItem copies every entry of
 * PAGES into the stack's "pages" tag, together with "author" and "title" strings. PAGES is the one
 * source of the text, so the stack tag and any reader of the static list see the same pages in the
 * same order.
 */
package com.ralberex.gtbcs_geomancy_plus.items.lore;

import io.redspace.ironsspellbooks.api.backwards_compat.IBackwardsCompatDefaultNbtItem;
import io.redspace.ironsspellbooks.item.ReadableLoreItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class MeasureOfStoneItem extends ReadableLoreItem implements IBackwardsCompatDefaultNbtItem {
    /**
     * Each element is one page, in reading order. A day's entry that is too long for one page
     * continues in the next element, as Day 3, Day 20 and Day 32 do, so splitting, merging or
     * reordering elements moves the page breaks.
     */
    public static List<Component> PAGES = List.of(

            Component.m_237113_("Day 3 - The First Bow\n\nToday I learned the first rule of the Earthrend way: before touching stone, bow to it. Not because rock is a god, but because the hand that refuses respect will always reach for violence. The monastery steps are chipped and"),
            Component.m_237113_("wind-worn, and still they stand straighter than most who come here."),

            Component.m_237113_("Day 7 - Quiet Hands\n\nMy teacher corrected me without raising his voice. In geomancy, the earth does not respond to shouting hearts. It answers to a will that is settled. I have begun to practice holding my breath until my thoughts stop jostling each other."),

            Component.m_237113_("Day 20 - Trials are Not Punishments\n\nThe courtyard is a classroom disguised as a challenge. Ledges are set at awkward angles. Gaps are spaced to humble the legs. The trial isn't here to break disciples, only to show them to themselves."),
            Component.m_237113_("A proud climber falls early. A rushed climber falls often. The one who climbs with manners - patient, careful, paying attention - starts to feel even harsh stone guiding them."),

            Component.m_237113_("Day 31 - What We Believe\n\nWe do not worship the earth as a jealous power that demands to be fed. We honor it as a teacher: enduring, honest, unhurried. The mountains do not flatter. If the stone refuses you, it is not spite - it is instruction."),

            Component.m_237113_("Day 32 - Where Water Turns Strange\n\nSome speak of the Aquamancers, and how their art comes from places where light does not reach. Their old belief, their \"god\", promised power without patience, and many of them paid with their minds until they resembled the things"),
            Component.m_237113_("that first whispered to them. Yet there is a grim courage in their path: to master aqua, they learn to hold corruption by the throat and keep breathing anyway - gripping the storm inside their skull until it obeys."),

            Component.m_237113_("Day 45 - The Meaning of Defeat\n\nIf you ever cross blades with one of us and you prevail, understand it for what it is. In our tradition, a duel is not an ending - it is a turning. Rank is not owned forever. It is held, and can be taken by steadier hand."),

            Component.m_237113_("Day 61 - For Those Who Finds This\n\nDo not demand shortcuts to them. If you truly seek Geomancy, let the first spell you learn be a simple one:\n\n        Restraint")
    );


    /**
     * Every stack uses this one texture location, so an image must exist at that path in the mod's
     * assets.
     */
    public MeasureOfStoneItem(Item.Properties properties) {
        super(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/entity/lectern/measure_of_stone.png"), properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Calling super first keeps the base tooltip lines above the gray italic author line. The
        // author text here repeats the "author" tag written in setupItem, so change the two
        // together.
        super.m_7373_(stack, level, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.m_237113_("by A Geomancer").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    public void setupItem(ItemStack stack) {
        var pageTags = new ListTag();
        // Each page component is serialized to a string and wrapped in a StringTag. A stream over
        // a List is ordered and sequential here, so the ListTag keeps the same page order as
        // PAGES.
        PAGES.stream().map(page -> StringTag.m_129297_(Component.Serializer.m_130703_(page))).forEach(pageTags::add);
        stack.m_41700_("pages", pageTags);
        stack.m_41700_("author", StringTag.m_129297_("A Geomancer"));
        stack.m_41700_("title", StringTag.m_129297_("Measure of Stone"));
    }
}
