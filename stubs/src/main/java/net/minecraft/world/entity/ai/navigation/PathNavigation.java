// Stand-in for Minecraft's PathNavigation: a straight-line path to a position or an entity, handed to the MoveControl each tick.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private double tx, ty, tz, speed;
    @Nullable private Entity follow;
    private boolean active;

    public PathNavigation(Mob mob, Level level) { f_26494_ = mob; f_26495_ = level; }
    public boolean m_26519_(double x, double y, double z, double speed) { tx = x; ty = y; tz = z; this.speed = speed; follow = null; active = true; return true; }
    public boolean m_5624_(Entity e, double speed) { if (e == null) return false; follow = e; this.speed = speed; active = true; return true; }
    public void m_26573_() { active = false; follow = null; f_26494_.m_21566_().stop(); } // stop
    public boolean m_26571_() { return !active; } // isDone
    /** tick: arrived within 1 block (horizontally) ends the path. */
    public void m_7638_() {
        if (!active) return;
        if (follow != null) { if (!follow.m_6084_()) { m_26573_(); return; } tx = follow.m_20185_(); ty = follow.m_20186_(); tz = follow.m_20189_(); }
        double dx = tx - f_26494_.m_20185_(), dz = tz - f_26494_.m_20189_();
        if (follow == null && dx * dx + dz * dz < 1) { m_26573_(); return; }
        f_26494_.m_21566_().m_6849_(tx, ty, tz, speed);
    }
}
