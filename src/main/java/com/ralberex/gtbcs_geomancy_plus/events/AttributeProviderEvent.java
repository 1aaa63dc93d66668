/*
 * Gives the geomancer armour pieces and two mainhand weapons extra spell stats when Forge asks
 * which attribute modifiers an item stack carries in a slot. The single handler gets one event per
 * stack and slot. It checks the slot first, then compares the stack's item by reference against
 * the registered item for that slot. It adds fixed modifiers only on a match, so a piece sitting
 * in another slot gains nothing. Each armour piece adds 10% of base geo spell power, 125 max mana
 * and 5% of base spell power, while the staff or gauntlet adds geo spell power only.
 */
package com.ralberex.gtbcs_geomancy_plus.events;

import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * With no modid or bus given, the annotation puts the class's static handlers on the default Forge
 * event bus.
 */
@Mod.EventBusSubscriber
public class AttributeProviderEvent {


    @SubscribeEvent
    public static void onItemAttributeModificationNoConfig(ItemAttributeModifierEvent event) {
        // Example with all four pieces worn and a base spell power of 1.0: the four MULTIPLY_BASE
        // modifiers of 0.05 sum to 0.20, giving 1.2, while the four ADDITION mana modifiers add 4
        // × 125 = 500.
        if (event.getSlotType() == EquipmentSlot.HEAD) {
            ItemStack itemStack = event.getItemStack();
            if (itemStack.m_41720_() == ItemHandler.GEOMANCER_BEADS.get()) {
                // Each slot has its own fixed UUIDs, so modifiers from different pieces on the
                // same attribute stay distinct entries, and a piece keeps the same modifier
                // identity each time the event fires.
                event.addModifier(GGAttributes.GEO_SPELL_POWER.get(), new AttributeModifier(UUID.fromString("04148e9b-3dca-4c60-93b3-a0e650c0882d"), "Geo Spell Power Modifier", 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
                event.addModifier(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(UUID.fromString("d3ff416a-0a5f-4d52-af9c-420985eb7980"), "Mana Modifier", 125.0, AttributeModifier.Operation.ADDITION));
                event.addModifier(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(UUID.fromString("8070b3b9-2763-4632-9bd3-b3baa571cd1a"), "Spell Power Modifier", 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }
        if (event.getSlotType() == EquipmentSlot.CHEST) {
            ItemStack itemStack = event.getItemStack();
            if (itemStack.m_41720_() == ItemHandler.GEOMANCER_ROBE.get()) {
                event.addModifier(GGAttributes.GEO_SPELL_POWER.get(), new AttributeModifier(UUID.fromString("19074990-7819-435f-be2b-394604ca02e7"), "Geo Spell Power Modifier", 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
                event.addModifier(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(UUID.fromString("33ccde32-3410-4a4f-b1f5-4cf2b32b383e"), "Mana Modifier", 125.0, AttributeModifier.Operation.ADDITION));
                event.addModifier(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(UUID.fromString("972651d5-f44b-4b6f-a4e0-1c27663510d0"), "Spell Power Modifier", 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }
        if (event.getSlotType() == EquipmentSlot.LEGS) {
            ItemStack itemStack = event.getItemStack();
            if (itemStack.m_41720_() == ItemHandler.GEOMANCER_BELT.get()) {
                event.addModifier(GGAttributes.GEO_SPELL_POWER.get(), new AttributeModifier(UUID.fromString("87cbe0db-daa4-49f4-80b5-681c22cb24e8"), "Geo Spell Power Modifier", 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
                event.addModifier(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(UUID.fromString("40b4adde-7d9c-4e40-8fb0-a514b875f43f"), "Mana Modifier", 125.0, AttributeModifier.Operation.ADDITION));
                event.addModifier(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(UUID.fromString("ddd3730d-9be1-43f8-9286-f5c02d457082"), "Spell Power Modifier", 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }
        if (event.getSlotType() == EquipmentSlot.FEET) {
            ItemStack itemStack = event.getItemStack();
            if (itemStack.m_41720_() == ItemHandler.GEOMANCER_SANDALS.get()) {
                event.addModifier(GGAttributes.GEO_SPELL_POWER.get(), new AttributeModifier(UUID.fromString("da820ef8-696f-4b02-be84-c657daa15094"), "Geo Spell Power Modifier", 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
                event.addModifier(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(UUID.fromString("a0c9f4ee-dafc-4bac-a057-343ca87a4815"), "Mana Modifier", 125.0, AttributeModifier.Operation.ADDITION));
                event.addModifier(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(UUID.fromString("2d7eeae4-bad8-44ce-9d28-e92bf042b76b"), "Spell Power Modifier", 0.05, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }
        //STAVES AND WEAPONS
        if (event.getSlotType() == EquipmentSlot.MAINHAND) {
            ItemStack itemStack = event.getItemStack();
            // Only the mainhand slot is tested here, so the staff or gauntlet held in the offhand
            // adds no geo spell power.
            if (itemStack.m_41720_() == ItemHandler.SCULPTOR_STAFF.get()) {
                event.addModifier(GGAttributes.GEO_SPELL_POWER.get(), new AttributeModifier(UUID.fromString("8cc025f4-1d21-4de3-9a70-56c667a81136"), "Geo Spell Power Modifier", 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
            }
            // This is tested separately from the staff check, but a stack holds one item, so at
            // most one of the two matches; the gauntlet's 0.20 is double the staff's 0.10.
            if (itemStack.m_41720_() == ItemHandler.EARTHREND_GAUNTLET.get()) {
                event.addModifier(GGAttributes.GEO_SPELL_POWER.get(), new AttributeModifier(UUID.fromString("26029a69-d7ca-4146-a97c-01748d82f2aa"), "Geo Spell Power Modifier", 0.20, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }
    }
}
