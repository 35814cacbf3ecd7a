// Stand-in for ProtocolLib: com.comphenix.protocol.events.PacketEvent.

package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PacketEvent implements Cancellable {
    private final PacketContainer packet;
    private final Player player;
    private boolean cancelled;

    private PacketEvent(PacketContainer packet, Player player) {
        this.packet = packet;
        this.player = player;
    }

    /** A packet the server is about to send to the recipient. */
    public static PacketEvent fromServer(Object source, PacketContainer packet, Player recipient) {
        // The source is ignored here, unlike ProtocolLib, where it becomes the event's source.
        return new PacketEvent(packet, recipient);
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public PacketType getPacketType() {
        return packet.getType();
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
