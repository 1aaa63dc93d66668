// Stand-in for Iron's DamageSources: spell damage with the target's school resistance, ally protection and i-frames.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class DamageSources {
    private static final Set<LivingEntity> IGNORE_KNOCKBACK = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Hurts the target with spell damage. Allies of the attacker are spared. A living target takes
     * damage × (2 − school resistance × spell resistance), floored at 0 (resistance 1 = plain damage).
     */
    public static boolean applyDamage(Entity target, float baseAmount, DamageSource source) {
        if (target == null) return false;
        Entity attacker = source.m_7639_();
        if (attacker != null && attacker != target && (attacker.m_7307_(target) || target.m_7307_(attacker))) return false;
        if (!(target instanceof LivingEntity living)) return target.m_6469_(source, baseAmount);
        float amount = baseAmount;
        if (source instanceof SpellDamageSource spellSource) {
            SchoolType school = spellSource.spell().getSchoolType();
            double resist = school.getResistanceFor(living) * attribute(living, AttributeRegistry.SPELL_RESIST.get());
            amount = (float) Math.max(0, baseAmount * (2 - resist));
        }
        return living.m_6469_(source, amount);
    }

    /** After any spell hit lands (also a direct hurt), the target gets the source's own i-frames. */
    public static void postHitEffects(LivingDamageEvent event) {
        if (event.getSource() instanceof SpellDamageSource spellSource && spellSource.getIFrames() >= 0) {
            event.getEntity().f_19802_ = spellSource.getIFrames();
        }
    }

    private static double attribute(LivingEntity entity, Attribute attribute) {
        return entity.m_21051_(attribute) == null ? 1 : entity.m_21133_(attribute);
    }

    /** The entity's next knockback is skipped. */
    public static void ignoreNextKnockback(LivingEntity entity) {
        IGNORE_KNOCKBACK.add(entity);
    }

    /** True once after ignoreNextKnockback (the knockback code asks this). */
    public static boolean consumeIgnoreKnockback(LivingEntity entity) {
        return IGNORE_KNOCKBACK.remove(entity);
    }
}
