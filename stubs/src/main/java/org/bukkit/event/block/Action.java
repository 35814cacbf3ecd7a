// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.block.Action.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR
}
