// Stand-in for Minecraft's AttributeModifier: an id, a name, an amount and how it combines.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;

/**
 * Holds a modifier's id, name, amount and operation and saves or loads them as a tag; equality and
 * hash use the id alone.
 */
public class AttributeModifier {
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
        /**
         * An operation number outside 0 to 2 throws an array index error here, where Minecraft
         * throws an illegal-argument error.
         */
        public static Operation m_22236_(int v) { return values()[v]; }
    }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation op) { this(UUID.randomUUID(), name, amount, op); }
    public AttributeModifier(UUID id, String name, double amount, Operation op) {
        this.id = id; this.name = name; this.amount = amount; this.operation = op;
    }
    public UUID m_22209_() { return id; }
    public String m_22214_() { return name; }
    public double m_22218_() { return amount; }
    public Operation m_22217_() { return operation; }
    public String getName() { return name; }

    public CompoundTag m_22219_() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", name);
        t.m_128347_("Amount", amount);
        t.m_128405_("Operation", operation.ordinal());
        t.m_128362_("UUID", id);
        return t;
    }
    @Nullable public static AttributeModifier m_22212_(CompoundTag t) {
        if (!t.m_128403_("UUID")) return null;
        return new AttributeModifier(t.m_128342_("UUID"), t.m_128461_("Name"), t.m_128459_("Amount"), Operation.m_22236_(t.m_128451_("Operation")));
    }
    @Override public boolean equals(Object o) { return o instanceof AttributeModifier m && m.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }
}
