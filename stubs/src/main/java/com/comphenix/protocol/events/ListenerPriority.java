// Stand-in for ProtocolLib: com.comphenix.protocol.events.ListenerPriority.

package com.comphenix.protocol.events;

public enum ListenerPriority {
    /**
     * ProtocolLib also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
     */
    NORMAL
}
