// Stand-in for the torlatix commons library: org.torlatix.commons.utils.inventory.content.InventoryContents.
package org.torlatix.commons.utils.inventory.content;

import org.bukkit.inventory.Inventory;
import org.torlatix.commons.utils.inventory.ClickableItem;

/** One player's items of an open SmartInventory; setting a slot also updates the Bukkit inventory shown. */
public interface InventoryContents {
    InventoryContents set(int row, int column, ClickableItem item);

    InventoryContents set(int slot, ClickableItem item);

    InventoryContents fillBorders(ClickableItem item);

    /** The item at a slot (row * columns + column), or null. */
    ClickableItem get(int slot);

    class Impl implements InventoryContents {
        private final Inventory inventory;
        private final int columns;
        private final ClickableItem[] items;

        public Impl(Inventory inventory, int rows, int columns) {
            this.inventory = inventory;
            this.columns = columns;
            this.items = new ClickableItem[rows * columns];
        }

        @Override
        public InventoryContents set(int row, int column, ClickableItem item) {
            return set(row * columns + column, item);
        }

        @Override
        public InventoryContents set(int slot, ClickableItem item) {
            items[slot] = item;
            inventory.setItem(slot, item == null ? null : item.getItem());
            return this;
        }

        @Override
        public InventoryContents fillBorders(ClickableItem item) {
            int rows = items.length / columns;
            for (int slot = 0; slot < items.length; slot++) {
                int row = slot / columns;
                int column = slot % columns;
                if (row == 0 || row == rows - 1 || column == 0 || column == columns - 1) {
                    set(slot, item);
                }
            }
            return this;
        }

        @Override
        public ClickableItem get(int slot) {
            return slot >= 0 && slot < items.length ? items[slot] : null;
        }
    }
}
