// Stand-in for Minecraft's ProjectileUtil: what a moving entity hits this tick (the first block, or an entity box before it).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    /** getEntityHitResult: the nearest entity whose (slightly grown) box the segment crosses. */
    @Nullable public static EntityHitResult m_37304_(Level level, Entity self, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 at = null;
        for (Entity other : level.m_6249_(self, box, filter)) {
            var clip = other.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (clip.isEmpty()) continue;
            double d = from.m_82557_(clip.get());
            if (d < best) { best = d; found = other; at = clip.get(); }
        }
        return found == null ? null : new EntityHitResult(found, at);
    }
}
