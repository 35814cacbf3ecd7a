// Stand-in for the torlatix commons library: the Bukkit listener behind Menu.
package org.torlatix.commons.menu;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.torlatix.commons.menu.button.Button;

/** Cancels every click of a player who has a Menu open and runs the button at the clicked top slot. */
public class MenuListener implements Listener {
    private static final Map<UUID, Shown> shown = new ConcurrentHashMap<>();

    static void opened(Player player, Inventory inventory, Map<Integer, Button> buttons) {
        shown.put(player.getUniqueId(), new Shown(inventory, buttons));
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Shown menu = shown.get(event.getWhoClicked().getUniqueId());
        if (menu == null) {
            return;
        }
        event.setCancelled(true);
        Button button = event.getClickedInventory() == menu.inventory ? menu.buttons.get(event.getSlot()) : null;
        if (button != null) {
            button.click((Player) event.getWhoClicked(), event.getClick());
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        Shown menu = shown.get(event.getPlayer().getUniqueId());
        if (menu != null && event.getInventory() == menu.inventory) {
            shown.remove(event.getPlayer().getUniqueId());
        }
    }

    private static final class Shown {
        final Inventory inventory;
        final Map<Integer, Button> buttons;

        Shown(Inventory inventory, Map<Integer, Button> buttons) {
            this.inventory = inventory;
            this.buttons = buttons;
        }
    }
}
