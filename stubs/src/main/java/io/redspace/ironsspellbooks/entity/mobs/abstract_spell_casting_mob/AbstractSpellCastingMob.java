// Stand-in for Iron's AbstractSpellCastingMob: a GeckoLib mob that casts spells through the spells' own code (MOB source, no mana).
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.entity.mobs.IMagicEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;
import standin.Out;

public abstract class AbstractSpellCastingMob extends PathfinderMob implements GeoEntity, IMagicEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private AbstractSpell castingSpell;
    private int drinkTime;

    protected AbstractSpellCastingMob(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public MagicData getMagicData() {
        return MagicData.getPlayerMagicData(this);
    }

    public boolean isCasting() {
        return getMagicData().isCasting();
    }

    /** Faces the target, then casts: instant spells at once, others over their cast time (see m_6140_). */
    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        if (m_9236_().f_46443_ || isCasting()) return;
        faceTarget();
        MagicData data = getMagicData();
        castingSpell = spell;
        data.initiateCast(spell, spellLevel, spell.getEffectiveCastTime(spellLevel, this), CastSource.MOB, "", false);
        spell.onServerPreCast(m_9236_(), spellLevel, this, data);
        if (spell.getCastType() == CastType.INSTANT) finishCast();
    }

    private void finishCast() {
        MagicData data = getMagicData();
        AbstractSpell spell = castingSpell;
        int level = data.getCastingSpellLevel();
        faceTarget();
        spell.announce(this, level);
        spell.onCast(m_9236_(), level, this, CastSource.MOB, data);
        spell.onServerCastComplete(m_9236_(), level, this, data, false);
        castingSpell = null;
    }

    private void faceTarget() {
        LivingEntity target = m_5448_();
        if (target == null) return;
        Vec3 d = target.m_146892_().m_82546_(m_146892_());
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        m_146922_((float) (Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90));
        m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, horizontal)));
    }

    public boolean isDrinkingPotion() {
        return drinkTime > 0;
    }

    /** Drinks a healing potion: 35 ticks, then heals a quarter of max health. */
    public void startDrinkingPotion() {
        if (drinkTime <= 0) {
            drinkTime = 35;
            Out.print("drink #%d healing potion", m_19879_());
        }
    }

    /** AI step, potion, cooldowns and recast windows, then the running cast: onServerCastTick each tick, onCast when the cast time is up. */
    @Override
    protected void m_6140_() {
        super.m_6140_();
        if (drinkTime > 0 && --drinkTime == 0) m_5634_(m_21233_() / 4);
        getMagicData().getPlayerCooldowns().tick(1);
        getMagicData().getPlayerRecasts().tick(1);
        if (castingSpell != null && isCasting()) {
            MagicData data = getMagicData();
            castingSpell.onServerCastTick(m_9236_(), data.getCastingSpellLevel(), this, data);
            data.handleCastDuration();
            if (data.getCastDurationRemaining() <= 0) finishCast();
        }
    }

    /** "casting": while a spell is cast, its cast-start animation for mobs. */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "casting", 0, state -> castingSpell == null ? PlayState.STOP
                : castingSpell.getCastStartAnimation().getForMob().map(state::setAndContinue).orElse(PlayState.STOP)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
