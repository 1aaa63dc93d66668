// Stand-in for Minecraft's PacketListener: the receiving end of packets.
package net.minecraft.network;

public interface PacketListener {}
