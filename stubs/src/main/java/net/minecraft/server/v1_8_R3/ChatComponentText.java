// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.ChatComponentText.

package net.minecraft.server.v1_8_R3;

public class ChatComponentText implements IChatBaseComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }
}
