// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutEntityEffect.

package net.minecraft.server.v1_8_R3;

/** A potion effect shown on entity a. Field order and types are read by ProtocolLib's stand-in. */
public class PacketPlayOutEntityEffect implements Packet<PacketListenerPlayOut> {
    private final int a;
    private final byte b;
    private final byte c;
    private final int d;
    private final byte e;

    public PacketPlayOutEntityEffect(int entityId, MobEffect effect) {
        this.a = entityId;
        this.b = (byte) (effect.getEffectId() & 255);
        this.c = (byte) (effect.getAmplifier() & 255);
        this.d = Math.min(effect.getDuration(), Short.MAX_VALUE);
        // Particles flag: the stand-in's effects always show their particles.
        this.e = 1;
    }
}
