/*
 * Defines an echo curio that, through the AdvancedEchoCurio base, maps a fixed set of geo spells
 * from this mod and Iron's Spells to per-spell settings. It also supplies its tooltip texts and
 * assign sound, and always grants extra geo spell power. The attribute map is built statically and
 * passed up through the constructor. The spell map is rebuilt on every call and reads registered
 * spells, so it is only usable after both spell registries are filled.
 */
package com.ralberex.gtbcs_geomancy_plus.items.curios;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.spelllib.item.AdvancedEchoCurio;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;

public class GeoEchoCurio extends AdvancedEchoCurio {
    public GeoEchoCurio(Item.Properties properties) {
        // getAttributes has to be static because no instance method can run before the superclass
        // constructor finishes.
        super(properties, getAttributes());
    }

    @Override
    protected Map<AbstractSpell, SpellAttributes> getSpellAttributes() {
        // A LinkedHashMap keeps insertion order, so any iteration over the result sees the spells
        // in the order listed. Each get call throws if its spell is not yet registered.
        Map<AbstractSpell, SpellAttributes> spells = new LinkedHashMap<>();

        spells.put(GGSpells.CHUNKER_SPELL.get(), new SpellAttributes(6, true, 0.1f, 1f));
        spells.put(GGSpells.DRIPSTONE_BOLT.get(), new SpellAttributes(15, true, 0.1f, 1f));
        spells.put(GGSpells.ERODING_BOULDER_SPELL.get(), new SpellAttributes(8, true, 0.1f, 1f));
        spells.put(GGSpells.FISSURE_SPELL.get(), new SpellAttributes(9, true, 0.1f, 1f));
        spells.put(GGSpells.GEO_CONDUCTOR_SPELL.get(), new SpellAttributes(5, true, 0.1f, 1f));
        spells.put(GGSpells.PETRIVISE_SPELL.get(), new SpellAttributes(6, true, 0.1f, 1f));
        spells.put(GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH.get(), new SpellAttributes(1, true, 0.1f, 1f));
        spells.put(GGSpells.SEISMIC_SURF.get(), new SpellAttributes(9, true, 0.1f, 1f));
        spells.put(GGSpells.TREMOR_SPIKE_SPELL.get(), new SpellAttributes(13, true, 0.1f, 1f));
        spells.put(GGSpells.TREMOR_STEP_SPELL.get(), new SpellAttributes(2, true, 0.1f, 1f));
        spells.put(SpellRegistry.EARTHQUAKE_SPELL.get(), new SpellAttributes(10, true, 0.1f, 1f));
        spells.put(SpellRegistry.STOMP_SPELL.get(), new SpellAttributes(13, true, 0.1f, 1f));

        return spells;
    }

    @Override
    protected Component getUnassignedHoverText() {
        return Component.m_237115_("item.gtbcs_geomancy_plus.random_imbue_curio.geo_unassigned.tooltip");
    }

    @Override
    protected Component getAssignedHoverText() {
        return Component.m_237115_("item.gtbcs_geomancy_plus.random_imbue_curio.geo_assigned.tooltip").m_130940_(ChatFormatting.DARK_GREEN);
    }

    @Override
    protected SoundEvent getAssignSound() {
        return MMSounds.EFFECT_GEOMANCY_BREAK.get();
    }

    private static Map<Attribute, AttributeModifier> getAttributes() {
        Map<Attribute, AttributeModifier> attributes = new LinkedHashMap<>();
        // MULTIPLY_BASE adds 0.15 times the attribute's base value, so a base of 1.0 gains 0.15.
        // The fixed UUID gives the modifier the same identity for every instance of this item.
        attributes.put(GGAttributes.GEO_SPELL_POWER.get(), new AttributeModifier(UUID.fromString("b2ab22ac-2935-4d39-8b60-68210e2f1730"), "Geo spell power", .15, AttributeModifier.Operation.MULTIPLY_BASE));
        return attributes;
    }
}
