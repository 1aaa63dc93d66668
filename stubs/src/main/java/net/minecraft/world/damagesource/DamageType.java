// Stand-in for Minecraft's DamageType: the data of a damage type (message id, exhaustion).
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268540_) {
    public DamageType(String msgId) { this(msgId, 0.1F); }
    public String msgId() { return f_268677_; }
}
