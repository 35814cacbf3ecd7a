// Stand-in for the Lunar Client Bukkit API: com.lunarclient.bukkitapi.nethandler.client.LCPacketTitle.

package com.lunarclient.bukkitapi.nethandler.client;

import com.lunarclient.bukkitapi.nethandler.LCPacket;

/** A title or subtitle on the Lunar HUD. */
public class LCPacketTitle extends LCPacket {
}
