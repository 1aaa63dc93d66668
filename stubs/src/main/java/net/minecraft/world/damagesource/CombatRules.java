// Stand-in for Minecraft's CombatRules: damage left after armour.
package net.minecraft.world.damagesource;

public class CombatRules {
    /** getDamageAfterAbsorb: armour (reduced by big hits, softened by toughness) takes 4% per point, at most 80%. */
    public static float m_19272_(float damage, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float g = Math.max(armor * 0.2F, Math.min(armor - damage / f, 20.0F));
        return damage * (1.0F - g / 25.0F);
    }
}
