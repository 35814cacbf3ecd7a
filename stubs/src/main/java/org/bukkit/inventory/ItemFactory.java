// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.ItemFactory.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {
    // A new, empty meta for the material, or null for AIR.
    ItemMeta getItemMeta(Material material);

    // True when both metas hold the same data; null counts as an empty meta.
    boolean equals(ItemMeta meta1, ItemMeta meta2) throws IllegalArgumentException;
}
