// Stand-in for the torlatix commons library: org.torlatix.commons.utils.inventory.SmartInventory.
package org.torlatix.commons.utils.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.torlatix.commons.CommonsPlugin;
import org.torlatix.commons.utils.inventory.content.InventoryContents;
import org.torlatix.commons.utils.inventory.content.InventoryProvider;

/** A menu definition shared by all players; each open() builds that player's contents through the provider. */
public class SmartInventory {
    private String title;
    private int rows;
    private int columns;
    private InventoryProvider provider;
    private final List<InventoryListener<? extends Event>> listeners = new ArrayList<>();

    private SmartInventory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Opens a fresh chest inventory for the player; a menu already open is closed first (its close listeners run). */
    public Inventory open(Player player) {
        Inventory inventory = Bukkit.createInventory(null, rows * columns, title);
        InventoryContents contents = new InventoryContents.Impl(inventory, rows, columns);
        provider.init(player, contents);
        player.openInventory(inventory);
        // The manager of the running commons plugin (a static menu outlives a restart of the stand-in server).
        CommonsPlugin.getInstance().getInventoryManager().setOpen(player, this, contents, inventory);
        return inventory;
    }

    public InventoryProvider getProvider() {
        return provider;
    }

    List<InventoryListener<? extends Event>> getListeners() {
        return listeners;
    }

    public static class Builder {
        private final SmartInventory inventory = new SmartInventory();

        private Builder() {
            inventory.title = "";
            inventory.rows = 6;
            inventory.columns = 9;
        }

        public Builder id(String id) {
            return this;
        }

        public Builder title(String title) {
            inventory.title = title;
            return this;
        }

        public Builder size(int rows, int columns) {
            inventory.rows = rows;
            inventory.columns = columns;
            return this;
        }

        public Builder provider(InventoryProvider provider) {
            inventory.provider = provider;
            return this;
        }

        public Builder listener(InventoryListener<? extends Event> listener) {
            inventory.listeners.add(listener);
            return this;
        }

        public SmartInventory build() {
            return inventory;
        }
    }
}
