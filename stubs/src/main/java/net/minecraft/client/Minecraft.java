// Stand-in for the Minecraft client singleton: in the one integrated process it sees the game's level (through a ClientLevel view) and player.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player (f_91074_); the game sets it to its one player. */
    public Player f_91074_;
    /** The client level (f_91073_): the game sets it to its view of the one level. */
    public ClientLevel f_91073_;

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }
}
