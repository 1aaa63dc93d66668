// Stand-in for Minecraft's AttributeSupplier: the attributes (with base values) a type of living entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    final Map<Attribute, Double> instances;

    AttributeSupplier(Map<Attribute, Double> instances) { this.instances = instances; }

    public static Builder m_22244_() { return new Builder(); }
    /** A copy with the attribute added at the given base (kept if already there); used by EntityAttributeModificationEvent. */
    public AttributeSupplier withAttribute(Attribute a, double base) {
        Map<Attribute, Double> m = new LinkedHashMap<>(instances);
        m.put(a, base);
        return new AttributeSupplier(m);
    }

    public static class Builder {
        private final Map<Attribute, Double> map = new LinkedHashMap<>();
        public Builder() {}
        public Builder(AttributeSupplier from) { map.putAll(from.instances); }
        public Builder m_22266_(Attribute a) { map.put(a, a.m_22082_()); return this; }
        public Builder m_22268_(Attribute a, double v) { map.put(a, v); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(map)); }
    }
}
