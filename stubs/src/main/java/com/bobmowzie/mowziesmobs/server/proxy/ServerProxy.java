// Stand-in for Mowzie's Mobs' side proxy: side-specific effects such as the geomancy rumble loop.
package com.bobmowzie.mowziesmobs.server.proxy;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.IGeomancyRumbler;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import net.minecraft.world.entity.Entity;

public class ServerProxy {
    /** Starts the rumble loop sound at the rumbler (one process: played straight away). */
    public void playGeomancyRumbleSound(IGeomancyRumbler rumbler) {
        if (rumbler instanceof Entity entity) entity.m_5496_(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 1.0F, 1.0F);
    }
}
