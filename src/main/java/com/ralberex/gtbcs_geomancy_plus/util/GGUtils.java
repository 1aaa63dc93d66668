package com.ralberex.gtbcs_geomancy_plus.util;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EntityType;

public class GGUtils {

    /**
     * Build tooltip lines showing what is summoned by a spell.
     * Use this when the item summons entities and you want to show the names.
     */
    public static List<MutableComponent> buildSummonInfo(List<EntityType<?>> possibleSummons, boolean doesSummonByChance, MutableComponent... coreComponents) {
        // Passing null means no bracketed count is shown.
        return buildSummonInfo(possibleSummons, doesSummonByChance, null, coreComponents);
    }

    /**
     * Build tooltip lines showing what is summoned by a spell.
     * Use this when the item summons entities and you want to show the names, optionally with the summon count.
     */
    public static List<MutableComponent> buildSummonInfo(List<EntityType<?>> possibleSummons, boolean doesSummonByChance, @Nullable Integer entitiesSummoned, MutableComponent... coreComponents) {
        List<MutableComponent> summonInfo = new ArrayList<>();
        if (!possibleSummons.isEmpty()) {
            // Names are resolved to plain strings when the list is built.
            List<String> names = possibleSummons.stream().map(e -> Component.m_237115_(e.m_20675_()).getString()).toList();
            MutableComponent amountMutable;
            if (doesSummonByChance)
                amountMutable = Component.m_237115_("ui.gtbcs_geomancy_plus.chance_to_summon");
            else
                amountMutable = Component.m_237115_("ui.gtbcs_geomancy_plus.summon_indicator");

            amountMutable = amountMutable.m_130946_(String.join(", ", names));
            if (entitiesSummoned != null) {
                amountMutable = amountMutable.m_7220_(Component.m_237113_(" [").m_130946_(entitiesSummoned.toString()).m_130946_("]"));
            }
            summonInfo.add(amountMutable);
        }
        summonInfo.addAll(List.of(coreComponents));
        return summonInfo;
    }
}
