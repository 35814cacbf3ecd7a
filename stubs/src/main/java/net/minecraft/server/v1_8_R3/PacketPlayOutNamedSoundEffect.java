// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutNamedSoundEffect.

package net.minecraft.server.v1_8_R3;

/** A sound at a point; position in 1/8 blocks, pitch times 63. */
public class PacketPlayOutNamedSoundEffect implements Packet<PacketListenerPlayOut> {
    private final String a;
    private final int b;
    private final int c;
    private final int d;
    private final float e;
    private final int f;

    public PacketPlayOutNamedSoundEffect(String sound, double x, double y, double z, float volume, float pitch) {
        this.a = sound;
        this.b = (int) (x * 8.0D);
        this.c = (int) (y * 8.0D);
        this.d = (int) (z * 8.0D);
        this.e = volume;
        this.f = Math.max(0, Math.min(255, (int) (pitch * 63.0F)));
    }
}
