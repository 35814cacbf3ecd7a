// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemFactory implements ItemFactory {
    private static final CraftItemFactory INSTANCE = new CraftItemFactory();

    private CraftItemFactory() {
    }

    public static CraftItemFactory instance() {
        return INSTANCE;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        // Always plain meta here; CraftBukkit gives books, skulls and others their own meta types.
        return material == Material.AIR ? null : new CraftMetaItem();
    }

    /** Same data; null stands for an empty meta. */
    @Override
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        return (meta1 == null ? new CraftMetaItem() : meta1).equals(meta2 == null ? new CraftMetaItem() : meta2);
    }
}
