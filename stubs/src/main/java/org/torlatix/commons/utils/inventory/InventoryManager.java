// Stand-in for the torlatix commons library: the SmartInventory manager and its Bukkit listener.
package org.torlatix.commons.utils.inventory;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.torlatix.commons.utils.inventory.content.InventoryContents;

/** Which SmartInventory each player has open; runs clicks in the top inventory and the close listeners. */
public class InventoryManager implements Listener {
    private final Map<UUID, Open> open = new ConcurrentHashMap<>();

    public Optional<SmartInventory> getInventory(Player player) {
        Open entry = open.get(player.getUniqueId());
        return Optional.ofNullable(entry == null ? null : entry.smartInventory);
    }

    public Optional<InventoryContents> getContents(Player player) {
        Open entry = open.get(player.getUniqueId());
        return Optional.ofNullable(entry == null ? null : entry.contents);
    }

    void setOpen(Player player, SmartInventory smartInventory, InventoryContents contents, Inventory inventory) {
        open.put(player.getUniqueId(), new Open(smartInventory, contents, inventory));
    }

    /** A click in the top inventory is cancelled and runs the item of its slot; the bottom inventory is left alone. */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Open entry = open.get(event.getWhoClicked().getUniqueId());
        if (entry == null || event.getClickedInventory() != entry.inventory) {
            return;
        }
        event.setCancelled(true);
        ClickableItem item = entry.contents.get(event.getSlot());
        if (item != null) {
            item.run(event);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        Open entry = open.get(event.getPlayer().getUniqueId());
        if (entry == null || event.getInventory() != entry.inventory) {
            return;
        }
        open.remove(event.getPlayer().getUniqueId());
        for (InventoryListener<?> listener : entry.smartInventory.getListeners()) {
            listener.accept(event);
        }
    }

    private static final class Open {
        final SmartInventory smartInventory;
        final InventoryContents contents;
        final Inventory inventory;

        Open(SmartInventory smartInventory, InventoryContents contents, Inventory inventory) {
            this.smartInventory = smartInventory;
            this.contents = contents;
            this.inventory = inventory;
        }
    }
}
