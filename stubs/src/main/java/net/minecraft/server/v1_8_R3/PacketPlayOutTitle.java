// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutTitle.

package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet<PacketListenerPlayOut> {
    private final EnumTitleAction a;
    private final IChatBaseComponent b;
    private final int c;
    private final int d;
    private final int e;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this(action, text, -1, -1, -1);
    }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.a = action;
        this.b = text;
        this.c = fadeIn;
        this.d = stay;
        this.e = fadeOut;
    }

    public enum EnumTitleAction {
        /**
         * The real enum has TIMES after SUBTITLE.
         */
        TITLE, SUBTITLE, CLEAR, RESET
    }
}
