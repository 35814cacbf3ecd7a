/*
 * Builds a single chat packet in the constructor and sends that same packet to one player, to a
 * collection or to everyone online. The text is coloured, escaped and wrapped as a JSON text
 * component before the packet is created.
 */
package org.torlatix.enchants.util;

import java.util.Collection;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.torlatix.commons.utils.StringUtil;

public class ActionBar {

    private final Packet<PacketListenerPlayOut> chatPacket;

    public ActionBar(String message) {
        // escape backslashes and quotes so the message stays a single JSON string
        String text = StringUtil.color(message).replace("\\", "\\\\").replace("\"", "\\\"");
        // Chat position byte 2 puts the message in the action bar above the hotbar rather than in
        // the chat window.
        this.chatPacket = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + text + "\"}"), (byte) 2);
    }

    public void send(Player player) {
        // Casts to CraftPlayer to reach the server connection, so the player must be a CraftBukkit
        // player object.
        PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
        playerConnection.sendPacket(this.chatPacket);
    }

    public void send(Collection<? extends Player> players) {
        players.forEach(this::send);
    }

    public void sendAll() {
        send(Bukkit.getOnlinePlayers());
    }

    public Packet<PacketListenerPlayOut> getChatPacket() {
        return chatPacket;
    }
}
