// Stand-in for ProtocolLib: com.comphenix.protocol.events.PacketContainer.

package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer {
    private final PacketType type;
    private final Object handle;

    public PacketContainer(PacketType type, Object handle) {
        this.type = type;
        this.handle = handle;
    }

    public PacketType getType() {
        return type;
    }

    /** The packet's int fields, in declaration order. */
    public StructureModifier<Integer> getIntegers() {
        return new StructureModifier<>(handle, int.class);
    }

    /** The packet's byte fields, in declaration order. */
    public StructureModifier<Byte> getBytes() {
        return new StructureModifier<>(handle, byte.class);
    }
}
