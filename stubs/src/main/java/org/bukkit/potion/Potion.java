// Stand-in for the Bukkit 1.8.8 API: org.bukkit.potion.Potion (the plugin only tests `instanceof Potion`).
package org.bukkit.potion;

public class Potion {
}
