// Stand-in for ProtocolLib: com.comphenix.protocol.events.PacketAdapter.

package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    private final List<PacketType> sendingTypes;

    /**
     * Plugin and priority are ignored here, unlike ProtocolLib.
     */
    public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
        this.sendingTypes = Arrays.asList(types);
    }

    /** Called for each packet of a watched type sent to a player. */
    public void onPacketSending(PacketEvent event) {
    }

    /** The packet types this listener watches; read by the stand-in protocol manager. */
    public List<PacketType> getSendingTypes() {
        return sendingTypes;
    }
}
