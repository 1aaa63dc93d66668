// Stand-in for Minecraft's LookControl: turns the mob's head (and body) toward a wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    protected boolean f_186068_; // hasWanted
    protected double f_24941_, f_24942_, f_24943_; // wantedX/Y/Z

    public LookControl(Mob mob) { f_24937_ = mob; }
    public void m_148051_(Entity e) { m_24946_(e.m_20185_(), e.m_20188_(), e.m_20189_()); } // setLookAt(entity)
    public void m_24946_(double x, double y, double z) { f_24941_ = x; f_24942_ = y; f_24943_ = z; f_186068_ = true; }
    /** tick: head yaw and pitch face the wanted point. */
    public void m_8128_() {
        if (!f_186068_) return;
        f_186068_ = false;
        double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        if (h > 1e-5) f_24937_.f_20885_ = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
        f_24937_.m_146926_((float) -(Math.atan2(dy, h) * 180 / Math.PI));
    }
}
