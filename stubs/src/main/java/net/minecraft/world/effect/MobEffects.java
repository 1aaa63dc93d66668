// Stand-in for Minecraft's MobEffects: a few vanilla effects, registered as minecraft:<name>.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Registers only seven effects, each reachable through two field names; Minecraft registers many
 * more, so an effect such as jump boost or haste has no instance or registry entry in this stub.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 8171462)
            .m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 5926017)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 9643043)
            .m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 13458603) {
        @Override public void m_6742_(LivingEntity e, int amp) { if (e.m_21223_() < e.m_21233_()) e.m_5634_(1); }
        @Override public boolean m_6584_(int duration, int amp) { int k = 50 >> amp; return k <= 0 || duration % k == 0; }
    });
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 10044730));
    public static final MobEffect f_19613_ = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 4738376)
            .m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 5149489) {
        @Override public void m_6742_(LivingEntity e, int amp) { if (e.m_21223_() > 1) e.m_6469_(e.m_269291_().m_269425_(), 1); }
        @Override public boolean m_6584_(int duration, int amp) { int k = 25 >> amp; return k <= 0 || duration % k == 0; }
    });
    public static final MobEffect MOVEMENT_SPEED = f_19596_, MOVEMENT_SLOWDOWN = f_19597_, DAMAGE_BOOST = f_19600_, REGENERATION = f_19605_,
            DAMAGE_RESISTANCE = f_19606_, WEAKNESS = f_19613_, POISON = f_19614_;

    private static MobEffect register(String name, MobEffect e) { return Registry.register(BuiltInRegistries.f_256974_, name, e); }
}
