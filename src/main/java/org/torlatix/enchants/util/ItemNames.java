package org.torlatix.enchants.util;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemNames {

    /**
     * The display name if one is set, else the material name in words, e.g. "Diamond Sword".
     */
    public static String lookup(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        // A set display name wins over the material name.
        if (meta != null && meta.hasDisplayName()) {
            return meta.getDisplayName();
        }
        StringBuilder name = new StringBuilder();
        for (String word : item.getType().name().split("_")) {
            // DIAMOND_SWORD becomes "Diamond Sword". The first letter stays upper case, as it is
            // in the enum name.
            name.append(name.length() > 0 ? " " : "").append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return name.toString();
    }
}
