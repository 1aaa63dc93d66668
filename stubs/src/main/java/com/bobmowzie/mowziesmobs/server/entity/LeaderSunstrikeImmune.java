// Stand-in for Mowzie's Mobs' LeaderSunstrikeImmune: entities that Umvuthi's sunstrikes and beams pass over.
package com.bobmowzie.mowziesmobs.server.entity;

public interface LeaderSunstrikeImmune {
}
