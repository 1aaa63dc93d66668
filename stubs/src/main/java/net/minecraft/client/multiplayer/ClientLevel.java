// Stand-in for Minecraft's ClientLevel: in the one integrated process, the client's view of the game's one level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel {
    private final Level level;

    public ClientLevel(Level level) {
        this.level = level;
    }

    /** The level this view shows. */
    public Level level() { return level; }
}
