// Stand-in for Minecraft's scoreboard Team: entities on the same team are allied (no teams exist in the console game).
package net.minecraft.world.scores;

public abstract class Team {
    /** isAlliedTo */
    public boolean m_83536_(Team other) { return other == this; }
}
