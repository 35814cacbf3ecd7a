// Stand-in for the Lunar Client Bukkit API: com.lunarclient.bukkitapi.nethandler.LCPacket.

package com.lunarclient.bukkitapi.nethandler;

public abstract class LCPacket {
}
