// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.HandlerList (handlers are kept by the plugin manager).
package org.bukkit.event;

public class HandlerList {
}
