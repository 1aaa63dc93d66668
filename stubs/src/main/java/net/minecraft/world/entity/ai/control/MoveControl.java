// Stand-in for Minecraft's MoveControl: turns the mob toward a wanted position and sets its forward input from its movement speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_, f_24978_; // wantedX/Y/Z, speedModifier
    protected boolean wanted;

    public MoveControl(Mob mob) { f_24974_ = mob; }
    public void m_6849_(double x, double y, double z, double speed) { f_24975_ = x; f_24976_ = y; f_24977_ = z; f_24978_ = speed; wanted = true; }
    public void stop() { wanted = false; }
    /** tick: turns the mob toward the wanted spot and sets its forward input to speed attribute x modifier (setSpeed), which travel adds to its motion; hops up a block when blocked. */
    public void m_8126_() {
        f_24974_.f_20902_ = 0;
        if (!wanted) return;
        double dx = f_24975_ - f_24974_.m_20185_(), dz = f_24977_ - f_24974_.m_20189_();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d < 0.3) { wanted = false; return; }
        float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
        f_24974_.m_146922_(yaw);
        f_24974_.f_20883_ = yaw;
        f_24974_.f_20902_ = (float) (f_24974_.m_21133_(Attributes.f_22279_) * f_24978_);
        if (f_24974_.f_19862_ && f_24974_.m_20096_()) f_24974_.m_20334_(f_24974_.m_20184_().f_82479_, 0.42, f_24974_.m_20184_().f_82481_);
    }
}
