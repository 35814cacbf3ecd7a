// Stand-in for the Lunar Client Bukkit API: com.lunarclient.bukkitapi.LunarClientAPI.

package com.lunarclient.bukkitapi;

import com.lunarclient.bukkitapi.nethandler.LCPacket;

import org.bukkit.entity.Player;

public class LunarClientAPI {
    private static final LunarClientAPI instance = new LunarClientAPI();

    public static LunarClientAPI getInstance() {
        return instance;
    }

    /** No player of the stand-in server connects with Lunar Client. */
    public boolean isRunningLunarClient(Player player) {
        return false;
    }

    /** Lunar packets only reach Lunar clients, and none is connected here. */
    public void sendPacket(Player player, LCPacket packet) {
    }
}
