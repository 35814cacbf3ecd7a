// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Slots of item stacks. Stored stacks are copies of what is put in; getItem returns the stored
 * stack itself, so changing it changes the inventory (as CraftBukkit's item mirrors do).
 */
public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryType type;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public CraftInventory(InventoryType type, int size, String title) {
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** The copy an inventory stores: null for nothing or AIR. */
    public static ItemStack copy(ItemStack item) {
        return item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = copy(item);
    }

    /** Fills similar stacks up to their stack size, then empty slots; what does not fit is returned by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            // A null stack throws NullPointerException here, where CraftBukkit rejects it with
            // IllegalArgumentException.
            ItemStack rest = stacks[i].clone();
            int max = rest.getMaxStackSize();
            for (int slot = 0; slot < getSize() && rest.getAmount() > 0; slot++) {
                ItemStack stored = getItem(slot);
                if (stored != null && stored.isSimilar(rest) && stored.getAmount() < max) {
                    int moved = Math.min(max - stored.getAmount(), rest.getAmount());
                    stored.setAmount(stored.getAmount() + moved);
                    rest.setAmount(rest.getAmount() - moved);
                }
            }
            for (int slot = 0; slot < getSize() && rest.getAmount() > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack placed = rest.clone();
                    placed.setAmount(Math.min(max, rest.getAmount()));
                    setItem(slot, placed);
                    rest.setAmount(rest.getAmount() - placed.getAmount());
                }
            }
            if (rest.getAmount() > 0) {
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Empties every slot holding a stack equal to the given one (type, amount and meta). */
    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i])) {
                items[i] = null;
            }
        }
    }

    /** Takes each stack's amount from similar stacks, slot by slot; what could not be taken is returned by argument index. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            // A null stack throws NullPointerException here too, where CraftBukkit throws
            // IllegalArgumentException.
            ItemStack rest = stacks[i].clone();
            for (int slot = 0; slot < getSize() && rest.getAmount() > 0; slot++) {
                ItemStack stored = getItem(slot);
                if (stored != null && stored.isSimilar(rest)) {
                    int taken = Math.min(stored.getAmount(), rest.getAmount());
                    stored.setAmount(stored.getAmount() - taken);
                    rest.setAmount(rest.getAmount() - taken);
                    if (stored.getAmount() == 0) {
                        items[slot] = null;
                    }
                }
            }
            if (rest.getAmount() > 0) {
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
    }

    /** The players viewing this inventory (live list). */
    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }
}
