/*
 * Lists the equipment materials of each kind and checks items against the MaterialList groups.
 * Each getter builds a new array on every call, so a caller may change the array it gets without
 * affecting any other caller. The ItemStack checks return false for a null item before
 * MaterialList is touched.
 */
package org.torlatix.enchants.util.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The arrays feed MaterialList's constructors, so nothing here may touch MaterialList while the
 * class loads; the checks use it only when called.
 */
public class MaterialUtil {

    /**
     * In every list index 2, 3 and 4 are the iron, gold and diamond tier, so one index picks the
     * same tier across kinds.
     */
    public static Material[] getSwords() {
        return new Material[]{Material.WOOD_SWORD, Material.STONE_SWORD, Material.IRON_SWORD, Material.GOLD_SWORD, Material.DIAMOND_SWORD};
    }

    public static Material[] getAxes() {
        return new Material[]{Material.WOOD_AXE, Material.STONE_AXE, Material.IRON_AXE, Material.GOLD_AXE, Material.DIAMOND_AXE};
    }

    public static Material[] getSpades() {
        return new Material[]{Material.WOOD_SPADE, Material.STONE_SPADE, Material.IRON_SPADE, Material.GOLD_SPADE, Material.DIAMOND_SPADE};
    }

    public static Material[] getPickaxes() {
        return new Material[]{Material.WOOD_PICKAXE, Material.STONE_PICKAXE, Material.IRON_PICKAXE, Material.GOLD_PICKAXE, Material.DIAMOND_PICKAXE};
    }

    /**
     * Armor lists start with leather and chainmail where tool lists start with wood and stone.
     */
    public static Material[] getHelmets() {
        return new Material[]{Material.LEATHER_HELMET, Material.CHAINMAIL_HELMET, Material.IRON_HELMET, Material.GOLD_HELMET, Material.DIAMOND_HELMET};
    }

    public static Material[] getChestplates() {
        return new Material[]{Material.LEATHER_CHESTPLATE, Material.CHAINMAIL_CHESTPLATE, Material.IRON_CHESTPLATE, Material.GOLD_CHESTPLATE, Material.DIAMOND_CHESTPLATE};
    }

    public static Material[] getLeggings() {
        return new Material[]{Material.LEATHER_LEGGINGS, Material.CHAINMAIL_LEGGINGS, Material.IRON_LEGGINGS, Material.GOLD_LEGGINGS, Material.DIAMOND_LEGGINGS};
    }

    public static Material[] getBoots() {
        return new Material[]{Material.LEATHER_BOOTS, Material.CHAINMAIL_BOOTS, Material.IRON_BOOTS, Material.GOLD_BOOTS, Material.DIAMOND_BOOTS};
    }

    public static boolean isArmor(ItemStack item) {
        // Armor here means the ARMOR group of MaterialList, checked by the item's type.
        return item != null && MaterialList.ARMOR.hasMaterial(item.getType());
    }

    /**
     * Swords, axes, bows and fishing rods.
     */
    public static boolean isWeapon(ItemStack item) {
        // Checked against the WEAPONS group by the item's type.
        return item != null && MaterialList.WEAPONS.hasMaterial(item.getType());
    }

    public static boolean isEquipment(ItemStack item) {
        // Checks for null here, then passes the type to the Material overload.
        return item != null && isEquipment(item.getType());
    }

    /**
     * Tools, weapons and armour.
     */
    public static boolean isEquipment(Material material) {
        // The EVERYTHING group decides. Unlike the ItemStack overloads, this one does no null
        // check of its own.
        return MaterialList.EVERYTHING.hasMaterial(material);
    }
}
