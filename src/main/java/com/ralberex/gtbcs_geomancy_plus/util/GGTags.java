/*
 * Declares tag keys for items, blocks and entity types under the gtbcs_geomancy_plus namespace.
 * The keys only name tags, so game code can test membership. Which entries belong to each tag is
 * set by tag data loaded with the game, not here.
 */
package com.ralberex.gtbcs_geomancy_plus.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class GGTags {

    // These are tags for Items
    public static final TagKey<Item> GEO_FOCUS = TagKey.m_203882_(
            Registries.f_256913_,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo_focus"));


    // These are tags for Blocks
    public static final TagKey<Block> IS_COBBLESTONE_CATEGORY = TagKey.m_203882_(
            Registries.f_256747_,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "is_cobblestone_category"));
    /**
     * This tag is separate from the cobblestone one, so a block may be in either, both or neither.
     */
    public static final TagKey<Block> IS_DEEPSLATE_CATEGORY = TagKey.m_203882_(
            Registries.f_256747_,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "is_deepslate_category"));
    // These are tags for Entities

    public static final TagKey<EntityType<?>> CAN_RESONATE = TagKey.m_203882_(
            Registries.f_256939_,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "can_resonate"));

    /**
     * Like CAN_RESONATE, this tag is keyed in the entity type registry, so it groups entity types
     * rather than individual entities.
     */
    public static final TagKey<EntityType<?>> TEAM_GEO_GRANDMASTER = TagKey.m_203882_(
            Registries.f_256939_,
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "team_geo_grandmaster"));

    /**
     * The method body is empty. Calling it only forces class initialization, which creates the
     * static tag keys above.
     */
    public static void init() {
    }

}
