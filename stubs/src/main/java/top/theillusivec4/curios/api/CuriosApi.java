// Stand-in for Curios' API and curio inventory: the curio slots of living entities (from the data files, as Curios reads them), equipping by slot id (item must carry the curios:<slot> or curios:curio item tag) and the worn items' attribute modifiers on the wearer.
package top.theillusivec4.curios.api;

import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    private static final Map<LivingEntity, Map<String, ItemStack>> WORN = new WeakHashMap<>();
    /** Curio slot ids by entity type id, one of each, read once from the data files. */
    private static Map<ResourceLocation, Set<String>> entitySlots;

    private CuriosApi() {}

    /** Whether the entity has the slot: a data file gives it to the entity's type. */
    public static boolean isSlot(LivingEntity entity, String id) {
        return entitySlots().getOrDefault(EntityType.m_20613_(entity.m_6095_()), Set.of()).contains(id);
    }

    /** The slots of every data/&lt;ns&gt;/curios/entities/&lt;name&gt;.json in the classpath's folders: each gives its "slots" to its "entities". */
    private static synchronized Map<ResourceLocation, Set<String>> entitySlots() {
        if (entitySlots != null) return entitySlots;
        Map<ResourceLocation, Set<String>> slots = new LinkedHashMap<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = CuriosApi.class.getClassLoader();
            for (URL root : Collections.list(cl.getResources("data"))) {
                if (!root.getProtocol().equals("file")) continue;
                Path data = Path.of(root.toURI());
                List<Path> files;
                try (Stream<Path> walk = Files.walk(data)) {
                    files = walk.filter(f -> data.relativize(f).toString().replace(File.separatorChar, '/').matches("[^/]+/curios/entities/[^/]+\\.json")).sorted().toList();
                }
                for (Path file : files) {
                    try (InputStream in = Files.newInputStream(file)) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        for (JsonElement entity : json.getAsJsonArray("entities")) {
                            for (JsonElement slot : json.getAsJsonArray("slots")) {
                                slots.computeIfAbsent(new ResourceLocation(entity.getAsString()), k -> new LinkedHashSet<>()).add(slot.getAsString());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read curio slots", e);
        }
        return entitySlots = slots;
    }

    /** Worn stacks by slot id (only filled slots). */
    public static Map<String, ItemStack> getCurios(LivingEntity entity) {
        return Collections.unmodifiableMap(WORN.getOrDefault(entity, Map.of()));
    }

    /** Whether the stack may go in the slot: its item is tagged curios:&lt;slot&gt; or curios:curio (any slot the wearer has). */
    public static boolean canEquip(String slot, ItemStack stack) {
        return stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("curios", slot)))
                || stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("curios", "curio")));
    }

    /**
     * Puts the stack (or an empty stack, to clear) in the entity's slot: the old item's modifiers leave the wearer,
     * the new item's join it. Returns false, changing nothing, for an unknown slot or an item that does not fit.
     */
    public static boolean equip(LivingEntity entity, String slot, ItemStack stack) {
        if (!isSlot(entity, slot) || (!stack.m_41619_() && !canEquip(slot, stack))) return false;
        Map<String, ItemStack> worn = WORN.computeIfAbsent(entity, e -> new LinkedHashMap<>());
        ItemStack old = worn.remove(slot);
        if (old != null) {
            modifiers(entity, slot, old).forEach((attribute, modifier) -> {
                AttributeInstance instance = entity.m_21051_(attribute);
                if (instance != null) instance.m_22127_(modifier.m_22209_());
            });
        }
        if (stack.m_41619_()) return true;
        worn.put(slot, stack);
        modifiers(entity, slot, stack).forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance != null) instance.m_22125_(modifier);
        });
        return true;
    }

    private static Multimap<Attribute, AttributeModifier> modifiers(LivingEntity entity, String slot, ItemStack stack) {
        ICurioItem curio = stack.m_41720_() instanceof ICurioItem c ? c : new ICurioItem() {};
        return curio.getAttributeModifiers(new SlotContext(slot, entity, 0, false, true), slotUuid(slot), stack);
    }

    /** The per-slot modifier id. */
    public static UUID slotUuid(String slot) {
        return UUID.nameUUIDFromBytes(("curios:" + slot + "#0").getBytes(StandardCharsets.UTF_8));
    }

    /** Adds the curio part of an item's tooltip: the item's slot lines, then per fitting slot the modifiers it gives. */
    public static void appendTooltip(ItemStack stack, List<Component> tooltip) {
        if (!(stack.m_41720_() instanceof ICurioItem curio)) return;
        tooltip.addAll(curio.getSlotsTooltip(new java.util.ArrayList<>(), stack));
        DecimalFormat format = new DecimalFormat("#.##");
        for (String slot : entitySlots().values().stream().flatMap(Set::stream).distinct().toList()) {
            if (!canEquip(slot, stack)) continue;
            Multimap<Attribute, AttributeModifier> modifiers = curio.getAttributeModifiers(new SlotContext(slot, null, 0, false, true), slotUuid(slot), stack);
            if (modifiers.isEmpty()) continue;
            String header = Component.m_237115_("curios.modifiers." + slot).getString();
            if (tooltip.stream().noneMatch(line -> line.getString().equals(header))) {
                tooltip.add(Component.m_237113_(""));
                tooltip.add(Component.m_237115_("curios.modifiers." + slot).m_130940_(ChatFormatting.GOLD));
            }
            modifiers.forEach((attribute, modifier) -> {
                boolean percent = modifier.m_22217_() != AttributeModifier.Operation.ADDITION;
                double amount = modifier.m_22218_() * (percent ? 100 : 1);
                tooltip.add(Component.m_237113_((amount >= 0 ? "+" : "") + format.format(amount) + (percent ? "% " : " ")
                        + Component.m_237115_(attribute.m_22087_()).getString()).m_130940_(ChatFormatting.BLUE));
            });
        }
    }
}
