// Stand-in for Mowzie's Mobs' IGeomancyRumbler: marks an earth effect that makes the rumble loop sound.
package com.bobmowzie.mowziesmobs.server.entity.effects.geomancy;

public interface IGeomancyRumbler {
}
