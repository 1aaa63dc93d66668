// Stand-in for Iron's SpellDamageSource: damage of a spell, typed by the spell's school, with its own i-frames.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;

public class SpellDamageSource extends DamageSource {
    private final AbstractSpell spell;
    private int iFrames = -1;

    public SpellDamageSource(@Nullable Entity directEntity, @Nullable Entity causingEntity, AbstractSpell spell) {
        super(net.minecraft.world.damagesource.DamageSources.INSTANCE.holder(spell.getSchoolType().getDamageType()), directEntity, causingEntity);
        this.spell = spell;
    }

    public static SpellDamageSource source(@Nullable Entity directEntity, @Nullable Entity causingEntity, AbstractSpell spell) {
        return new SpellDamageSource(directEntity, causingEntity, spell);
    }

    public AbstractSpell spell() { return spell; }

    /** Invulnerability ticks the target gets after this hit (-1: the usual ones). */
    public SpellDamageSource setIFrames(int iFrames) {
        this.iFrames = iFrames;
        return this;
    }

    public int getIFrames() { return iFrames; }
}
