// Stand-in for Minecraft's Attribute: a named value with a default (registered in BuiltInRegistries.ATTRIBUTE).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }
    public double m_22082_() { return defaultValue; }
    public Attribute m_22084_(boolean s) { syncable = s; return this; }
    public double m_6740_(double v) { return v; } // sanitizeValue
    public String m_22087_() { return descriptionId; }
}
