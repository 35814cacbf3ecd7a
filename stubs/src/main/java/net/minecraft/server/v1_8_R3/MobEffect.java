// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.MobEffect.

package net.minecraft.server.v1_8_R3;

public class MobEffect {
    private final int effectId;
    private final int duration;
    private final int amplification;

    public MobEffect(int effectId, int duration, int amplifier) {
        this.effectId = effectId;
        this.duration = duration;
        this.amplification = amplifier;
    }

    public int getEffectId() {
        return effectId;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplification;
    }
}
