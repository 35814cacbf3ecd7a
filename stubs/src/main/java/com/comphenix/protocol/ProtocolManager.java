// Stand-in for ProtocolLib: com.comphenix.protocol.ProtocolManager.

package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.entity.Player;

/**
 * Fed by the stand-in server's outgoing packets: every packet a player is sent passes the
 * listeners that watch its type, and a cancelled packet is dropped.
 */
public class ProtocolManager {
    private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

    ProtocolManager() {
        PlayerConnection.outboundFilter = this::onSending;
    }

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    private boolean onSending(Player player, Packet<?> packet) {
        PacketEvent event = null;
        // Listeners run in the order they were added, whereas ProtocolLib orders them by
        // ListenerPriority.
        for (PacketAdapter listener : listeners) {
            for (PacketType type : listener.getSendingTypes()) {
                if (type.packetClass != packet.getClass()) continue;
                if (event == null) event = PacketEvent.fromServer(this, new PacketContainer(type, packet), player);
                listener.onPacketSending(event);
            }
        }
        return event == null || !event.isCancelled();
    }
}
