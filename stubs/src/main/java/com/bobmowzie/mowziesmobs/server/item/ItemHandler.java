// Stand-in for Mowzie's Mobs' ItemHandler: the library's items (geomancer set, staffs, bluff rod) through a DeferredRegister.
package com.bobmowzie.mowziesmobs.server.item;

import com.bobmowzie.mowziesmobs.MowziesMobs;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ItemHandler {
    public static final DeferredRegister<Item> REG = DeferredRegister.create(ForgeRegistries.ITEMS, MowziesMobs.MODID);

    public static final RegistryObject<Item> GEOMANCER_BEADS = REG.register("geomancer_beads", () -> new Worn(EquipmentSlot.HEAD));
    public static final RegistryObject<Item> GEOMANCER_ROBE = REG.register("geomancer_robe", () -> new Worn(EquipmentSlot.CHEST));
    public static final RegistryObject<Item> GEOMANCER_BELT = REG.register("geomancer_belt", () -> new Worn(EquipmentSlot.LEGS));
    public static final RegistryObject<Item> GEOMANCER_SANDALS = REG.register("geomancer_sandals", () -> new Worn(EquipmentSlot.FEET));
    /**
     * The staff and the gauntlet below are plain items with no right-click action here; in
     * Mowzie's Mobs, both grant geomancy abilities.
     */
    public static final RegistryObject<Item> SCULPTOR_STAFF = REG.register("sculptor_staff", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> EARTHREND_GAUNTLET = REG.register("earthrend_gauntlet", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> BLUFF_ROD = REG.register("bluff_rod", () -> new Item(new Item.Properties()));

    private ItemHandler() {}

    /** A piece of clothing that belongs in one equipment slot; right-click puts it on when that slot is empty. */
    public static class Worn extends Item {
        private final EquipmentSlot slot;

        public Worn(EquipmentSlot slot) {
            super(new Item.Properties().m_41487_(1));
            this.slot = slot;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            if (!player.m_6844_(slot).m_41619_()) return InteractionResultHolder.m_19100_(stack);
            player.m_8061_(slot, stack);
            player.m_21008_(hand, ItemStack.f_41583_);
            return InteractionResultHolder.m_19090_(stack);
        }
    }
}
