// Stand-in for Minecraft's AttributeMap: the attribute instances of one living entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import com.google.common.collect.Multimap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.instances.forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }
    @Nullable public AttributeInstance m_22146_(Attribute a) { return instances.get(a); }
    public boolean m_22171_(Attribute a) { return instances.containsKey(a); }
    public double m_22181_(Attribute a) {
        AttributeInstance i = instances.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + BuiltInRegistries.f_256951_.m_7981_(a));
        return i.m_22135_();
    }
    public double m_22185_(Attribute a) {
        AttributeInstance i = instances.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + BuiltInRegistries.f_256951_.m_7981_(a));
        return i.m_22115_();
    }
    /** removeAttributeModifiers */
    public void m_22161_(Multimap<Attribute, AttributeModifier> map) {
        map.asMap().forEach((a, ms) -> { AttributeInstance i = instances.get(a); if (i != null) ms.forEach(i::m_22130_); });
    }
    /** addTransientAttributeModifiers */
    public void m_22178_(Multimap<Attribute, AttributeModifier> map) {
        map.forEach((a, m) -> { AttributeInstance i = instances.get(a); if (i != null) { i.m_22130_(m); i.m_22118_(m); } });
    }
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        // Writes every attribute the supplier declared. Minecraft writes only the instances it has
        // created.
        for (AttributeInstance i : instances.values()) list.add(i.m_22136_());
        return list;
    }
    public void m_22168_(ListTag list) {
        for (int k = 0; k < list.size(); k++) {
            var t = list.m_128728_(k);
            // A malformed Name makes the ResourceLocation constructor throw here. Minecraft parses
            // it with tryParse and skips the entry with a warning.
            Attribute a = BuiltInRegistries.f_256951_.m_7745_(new ResourceLocation(t.m_128461_("Name")));
            AttributeInstance i = a == null ? null : instances.get(a);
            if (i != null) i.m_22138_(t);
        }
    }
}
