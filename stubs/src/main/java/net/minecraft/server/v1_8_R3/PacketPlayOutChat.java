// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutChat.

package net.minecraft.server.v1_8_R3;

/** A chat message; position b: 0 chat, 1 system, 2 action bar. */
public class PacketPlayOutChat implements Packet<PacketListenerPlayOut> {
    private final IChatBaseComponent a;
    private final byte b;

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.a = component;
        this.b = position;
    }
}
