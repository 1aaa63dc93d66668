// Stand-in for Minecraft's AttributeInstance: base value plus modifiers (ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();

    public AttributeInstance(Attribute attribute, double base) { this.attribute = attribute; this.baseValue = base; }
    public double m_22115_() { return baseValue; }
    public void m_22100_(double v) { baseValue = v; }
    /** addTransientModifier (not saved) */
    public void m_22118_(AttributeModifier m) {
        if (modifiers.containsKey(m.m_22209_())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.m_22209_(), m);
    }
    /** addPermanentModifier (saved) */
    public void m_22125_(AttributeModifier m) { m_22118_(m); permanent.add(m.m_22209_()); }
    public void m_22130_(AttributeModifier m) { m_22120_(m.m_22209_()); }
    public void m_22120_(UUID id) { modifiers.remove(id); permanent.remove(id); }
    public boolean m_22127_(UUID id) { boolean had = modifiers.remove(id) != null; permanent.remove(id); return had; }

    /** getValue: base + additions, plus base-sum times each MULTIPLY_BASE, times (1 + each MULTIPLY_TOTAL), clamped. */
    public double m_22135_() {
        double d = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) d += m.m_22218_();
        double e = d;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) e += d * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) e *= 1 + m.m_22218_();
        return attribute.m_6740_(e);
    }
    public double getValue() { return m_22135_(); }

    public CompoundTag m_22136_() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256951_.m_7981_(attribute)));
        t.m_128347_("Base", baseValue);
        ListTag list = new ListTag();
        for (UUID id : permanent) list.add(modifiers.get(id).m_22219_());
        // The Modifiers list is written even when it is empty, while Minecraft leaves it out when
        // there are no permanent modifiers.
        t.m_128365_("Modifiers", list);
        return t;
    }
    /** load: base value and saved (permanent) modifiers replace the current permanent ones. */
    public void m_22138_(CompoundTag t) {
        baseValue = t.m_128459_("Base");
        // Before loading, this drops the current permanent modifiers. Minecraft adds the loaded
        // modifiers without clearing any first.
        for (UUID id : permanent) modifiers.remove(id);
        permanent.clear();
        ListTag list = t.m_128437_("Modifiers", 10);
        for (int k = 0; k < list.size(); k++) {
            AttributeModifier m = AttributeModifier.m_22212_(list.m_128728_(k));
            if (m != null) { modifiers.remove(m.m_22209_()); m_22125_(m); }
        }
    }
}
