/*
 * Makes a beneficial effect that calls down sunstrikes on nearby entities at intervals. On the
 * server, each time the remaining duration is a multiple of 60, it collects living entities near
 * the holder. It keeps those that are not the holder, are not allied with it, and have line of
 * sight to it. It then spawns one sunstrike at the block of each of the first five. Each
 * sunstrike's mob damage equals the effect amplifier, and its fire damage is fixed at 2.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSunstrikeEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.effect.MagicMobEffect;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SolarStormEffect extends MagicMobEffect {
    private static final int RADIUS = 20;
    /**
     * Caps sunstrikes per pulse; targets past the fifth in the search result are skipped for that
     * pulse, not queued.
     */
    private static final int MAX_SPAWNS = 5;

    public SolarStormEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Entities are spawned only on the server; on the client this tick does nothing.
        if (!entity.m_9236_().f_46443_) {
            Level level = entity.m_9236_();
            List<LivingEntity> validTargets = getValidTargets(level, entity, RADIUS);

            int spawnCount = Math.min(validTargets.size(), MAX_SPAWNS);
            for (int i = 0; i < spawnCount; i++) {
                LivingEntity target = validTargets.get(i);
                spawnSunstrike(level, entity, target, amplifier);
            }
        }
    }

    private List<LivingEntity> getValidTargets(Level level, LivingEntity caster, double radius) {
        // Inflating the holder's box gives a cube reaching 20 blocks past each face, not a sphere,
        // so a target near a corner can be well over 20 blocks away.
        return level.m_6443_(
                LivingEntity.class,
                caster.m_20191_().m_82400_(radius),
                target -> isValidTarget(target, caster)
        );
    }

    /**
     * The coordinates are floored to the target's block, so x = -3.7 becomes -4.
     */
    private void spawnSunstrike(Level level, LivingEntity caster, LivingEntity target, int amplifier) {
        ExtendedSunstrikeEntity sunstrike = new ExtendedSunstrikeEntity(
                GGEntities.EXTENDED_SUNSTRIKE.get(),
                level,
                caster,
                Mth.m_14107_(target.m_20185_()),
                Mth.m_14107_(target.m_20186_()),
                Mth.m_14107_(target.m_20189_())
        );
        sunstrike.setDamageFire(2f); // Set the fire damage component
        sunstrike.setDamageMob(amplifier); // Set the mob damage component
        level.m_7967_(sunstrike);
    }

    private boolean isValidTarget(LivingEntity target, LivingEntity caster) {
        return target != caster &&
                !target.m_7307_(caster) &&
                Utils.hasLineOfSight(target.m_9236_(), target, caster, false);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Remaining duration counts down, so a pulse fires whenever it is a multiple of 60, every
        // three seconds at 20 ticks per second; the first pulse may come up to 59 ticks after the
        // effect is applied.
        return duration % 60 == 0;
    }
}
