// Stand-in for Iron's Utils: number/time formatting, block raycasts, line of sight, random vectors and mob melee hits.
package io.redspace.ironsspellbooks.api.util;

import io.redspace.ironsspellbooks.damage.DamageSources;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import java.util.Locale;

public class Utils {
    public static final RandomSource random = RandomSource.m_216327_();

    /** The number with the given decimal places, or none when it is whole. */
    public static String stringTruncation(double value, int places) {
        return String.format(Locale.ROOT, "%." + (value % 1 == 0 ? 0 : places) + "f", value);
    }

    /** Ticks as seconds ("12.5s"), or as minutes ("2m") from a minute up. */
    public static String timeFromTicks(float ticks, int places) {
        float seconds = ticks / 20f;
        return seconds >= 60 ? stringTruncation(seconds / 60f, places) + "m" : stringTruncation(seconds, places) + "s";
    }

    public static BlockHitResult raycastForBlock(Level level, Vec3 start, Vec3 end, ClipContext.Fluid fluid) {
        return level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, fluid, null));
    }

    /** True when no block lies between the two points. */
    public static boolean hasLineOfSight(Level level, Vec3 start, Vec3 end, boolean checkForShields) {
        return raycastForBlock(level, start, end, ClipContext.Fluid.NONE).m_6662_() == HitResult.Type.MISS;
    }

    public static boolean hasLineOfSight(Level level, Entity from, Entity to, boolean checkForShields) {
        return hasLineOfSight(level, from.m_146892_(), to.m_146892_(), checkForShields);
    }

    /** A random vector with each part in [-range, range). */
    public static Vec3 getRandomVec3(double range) {
        return new Vec3((random.m_188500_() * 2 - 1) * range, (random.m_188500_() * 2 - 1) * range, (random.m_188500_() * 2 - 1) * range);
    }

    /** A mob's melee hit with the given source and its attack damage attribute. */
    public static boolean doMeleeAttack(Mob attacker, Entity target, DamageSource source) {
        float damage = (float) attacker.m_21133_(Attributes.f_22281_);
        boolean hurt = DamageSources.applyDamage(target, damage, source);
        if (hurt) attacker.m_21335_(target);
        return hurt;
    }
}
