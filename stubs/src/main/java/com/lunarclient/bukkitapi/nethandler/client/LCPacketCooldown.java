// Stand-in for the Lunar Client Bukkit API: com.lunarclient.bukkitapi.nethandler.client.LCPacketCooldown.

package com.lunarclient.bukkitapi.nethandler.client;

import com.lunarclient.bukkitapi.nethandler.LCPacket;

/** A cooldown timer on the Lunar HUD: its text, length in milliseconds and item icon id. */
public class LCPacketCooldown extends LCPacket {

    /**
     * This stub drops the arguments, unlike the real packet.
     */
    public LCPacketCooldown(String message, long durationMs, int iconId) {
    }
}
