// Stand-in for Mojang's math Axis: rotations about the X and Y axes.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252495_ = rad -> new Quaternionf().rotationX(-rad); // XN
    Axis f_252529_ = rad -> new Quaternionf().rotationX(rad); // XP
    Axis f_252436_ = rad -> new Quaternionf().rotationY(rad); // YP
    // Mojang names
    Axis XN = f_252495_, XP = f_252529_, YP = f_252436_;

    /** rotation: by an angle in radians. */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) { return m_252961_(degrees * ((float) Math.PI / 180F)); }

    default Quaternionf rotationDegrees(float degrees) { return m_252977_(degrees); }
}
