// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.Packet.

package net.minecraft.server.v1_8_R3;

/** A packet the server sends; a stand-in player connection keeps the packets it is sent. */
public interface Packet<T extends PacketListener> {
}
