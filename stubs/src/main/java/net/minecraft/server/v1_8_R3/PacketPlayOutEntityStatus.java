// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus.

package net.minecraft.server.v1_8_R3;

/** An entity status effect b (hurt, hearts, angry villager...) on entity a. */
public class PacketPlayOutEntityStatus implements Packet<PacketListenerPlayOut> {
    private final int a;
    private final byte b;

    public PacketPlayOutEntityStatus(Entity entity, byte status) {
        this.a = entity.getId();
        this.b = status;
    }
}
