// Stand-in for the torlatix commons library: org.torlatix.commons.utils.inventory.ClickableItem.
package org.torlatix.commons.utils.inventory;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/** An item of a SmartInventory with what a click on it does. */
public class ClickableItem {
    private final ItemStack item;
    private final Consumer<InventoryClickEvent> consumer;

    private ClickableItem(ItemStack item, Consumer<InventoryClickEvent> consumer) {
        this.item = item;
        this.consumer = consumer;
    }

    public static ClickableItem of(ItemStack item, Consumer<InventoryClickEvent> consumer) {
        return new ClickableItem(item, consumer);
    }

    public static ClickableItem empty(ItemStack item) {
        return new ClickableItem(item, event -> { });
    }

    public ItemStack getItem() {
        return item;
    }

    public void run(InventoryClickEvent event) {
        consumer.accept(event);
    }
}
