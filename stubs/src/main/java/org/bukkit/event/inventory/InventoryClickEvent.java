// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.inventory.InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final ClickType click;
    private final Inventory clickedInventory;
    private final int whichSlot;
    private final int rawSlot;

    /** slot is the raw slot of the view (top inventory first, then the bottom one). */
    public InventoryClickEvent(InventoryView view, int slot, ClickType click) {
        super(view);
        this.rawSlot = slot;
        // A negative raw slot picks the top inventory here; Bukkit gives null.
        this.clickedInventory = slot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
        this.whichSlot = view.convertSlot(slot);
        this.click = click;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCursor() {
        return getView().getCursor();
    }

    public ItemStack getCurrentItem() {
        return getView().getItem(rawSlot);
    }

    public void setCurrentItem(ItemStack stack) {
        getView().setItem(rawSlot, stack);
    }

    /** The slot index within the clicked inventory. */
    public int getSlot() {
        return whichSlot;
    }

    public ClickType getClick() {
        return click;
    }
}
