// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.EntityEquipment.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getItemInHand();

    ItemStack[] getArmorContents();
}
