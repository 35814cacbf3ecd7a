// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots (0-8 the hotbar), 4 armour slots (boots, leggings, chestplate, helmet) and the held slot. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory, EntityEquipment {
    private final ItemStack[] armor = new ItemStack[4];
    private int heldItemSlot;

    public CraftInventoryPlayer() {
        super(InventoryType.PLAYER, 36, InventoryType.PLAYER.getDefaultTitle());
    }

    /** The armour slot (0 boots .. 3 helmet) an item is worn in, or -1. */
    public static int armorSlotOf(ItemStack item) {
        if (item == null) {
            return -1;
        }
        String type = item.getType().name();
        if (type.endsWith("_BOOTS")) {
            return 0;
        } else if (type.endsWith("_LEGGINGS")) {
            return 1;
        } else if (type.endsWith("_CHESTPLATE")) {
            return 2;
        }
        return type.endsWith("_HELMET") || item.getType() == Material.PUMPKIN ? 3 : -1;
    }

    /** Slots 36-39 are the armour, boots to helmet. */
    @Override
    public ItemStack getItem(int index) {
        return index >= 36 ? armor[index - 36] : super.getItem(index);
    }

    @Override
    public void setItem(int index, ItemStack item) {
        if (index >= 36) {
            setArmor(index - 36, item);
        } else {
            super.setItem(index, item);
        }
    }

    public ItemStack getArmor(int slot) {
        return armor[slot];
    }

    public void setArmor(int slot, ItemStack item) {
        armor[slot] = copy(item);
    }

    /** The worn stacks themselves, AIR for an empty slot. */
    @Override
    public ItemStack[] getArmorContents() {
        ItemStack[] contents = new ItemStack[4];
        for (int i = 0; i < 4; i++) {
            contents[i] = armor[i] != null ? armor[i] : new ItemStack(Material.AIR, 0);
        }
        return contents;
    }

    @Override
    public ItemStack getHelmet() {
        return armor[3];
    }

    @Override
    public ItemStack getChestplate() {
        return armor[2];
    }

    @Override
    public ItemStack getLeggings() {
        return armor[1];
    }

    @Override
    public ItemStack getBoots() {
        return armor[0];
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        setArmor(3, helmet);
    }

    /** The held stack itself, AIR when the hand is empty. */
    @Override
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldItemSlot);
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        setItem(heldItemSlot, stack);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /**
     * Only stores the slot; CraftBukkit also sends the new held slot to the player's client.
     */
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        heldItemSlot = slot;
    }

    @Override
    public void clear() {
        super.clear();
        for (int i = 0; i < armor.length; i++) {
            armor[i] = null;
        }
    }
}
