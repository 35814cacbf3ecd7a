// Stand-in for ProtocolLib: com.comphenix.protocol.PacketType.

package com.comphenix.protocol;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEffect;

/** A packet type, known here by the server's packet class. */
public class PacketType {
    final Class<?> packetClass;

    private PacketType(Class<?> packetClass) {
        this.packetClass = packetClass;
    }

    public static class Play {
        public static class Server {
            /**
             * Only this packet type is defined here, while ProtocolLib defines every packet type.
             */
            public static final PacketType ENTITY_EFFECT = new PacketType(PacketPlayOutEntityEffect.class);
        }
    }
}
