// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityWeather.

package net.minecraft.server.v1_8_R3;

/** Shows a lightning bolt (type e = 1) at a point in 1/32 blocks. */
public class PacketPlayOutSpawnEntityWeather implements Packet<PacketListenerPlayOut> {
    private final int a;
    private final int b;
    private final int c;
    private final int d;
    private final int e;

    public PacketPlayOutSpawnEntityWeather(Entity entity) {
        this.a = entity.getId();
        this.b = (int) Math.floor(entity.locX * 32.0D);
        this.c = (int) Math.floor(entity.locY * 32.0D);
        this.d = (int) Math.floor(entity.locZ * 32.0D);
        // Real packet sets 1 only for lightning.
        this.e = 1;
    }
}
