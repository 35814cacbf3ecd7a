// Stand-in for the Bukkit 1.8.8 API: org.bukkit.Sound (the 1.8 sound names in use).
package org.bukkit;

public enum Sound {
    ANVIL_LAND, BLAZE_HIT, BURP, DRINK, EAT, ENDERMAN_TELEPORT, FIREWORK_BLAST, ITEM_BREAK, LEVEL_UP, NOTE_BASS,
    NOTE_PLING, ORB_PICKUP, SUCCESSFUL_HIT, VILLAGER_NO, VILLAGER_YES, WATER
}
