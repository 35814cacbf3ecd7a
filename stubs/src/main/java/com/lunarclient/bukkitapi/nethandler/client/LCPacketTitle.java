// Stand-in for the Lunar Client Bukkit API: com.lunarclient.bukkitapi.nethandler.client.LCPacketTitle.

package com.lunarclient.bukkitapi.nethandler.client;

import com.lunarclient.bukkitapi.nethandler.LCPacket;

/** A title or subtitle on the Lunar HUD; times in milliseconds. */
public class LCPacketTitle extends LCPacket {
    private final String type;
    private final String message;
    private final long displayTimeMs;
    private final long fadeInTimeMs;
    private final long fadeOutTimeMs;

    public LCPacketTitle(String type, String message, long displayTimeMs, long fadeInTimeMs, long fadeOutTimeMs) {
        this.type = type;
        this.message = message;
        this.displayTimeMs = displayTimeMs;
        this.fadeInTimeMs = fadeInTimeMs;
        this.fadeOutTimeMs = fadeOutTimeMs;
    }
}
