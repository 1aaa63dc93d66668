// Stand-in for Minecraft's EquipmentSlot: hands and armour slots.
package net.minecraft.world.entity;

/**
 * Six named slots; type and index have no getters here, unlike Minecraft.
 */
public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, "mainhand"), OFFHAND(Type.HAND, 1, "offhand"),
    FEET(Type.ARMOR, 0, "feet"), LEGS(Type.ARMOR, 1, "legs"), CHEST(Type.ARMOR, 2, "chest"), HEAD(Type.ARMOR, 3, "head");

    public enum Type { HAND, ARMOR }
    private final Type type;
    private final int index;
    private final String name;
    EquipmentSlot(Type type, int index, String name) { this.type = type; this.index = index; this.name = name; }
    public String m_20751_() { return name; }
    public String getName() { return name; }
}
