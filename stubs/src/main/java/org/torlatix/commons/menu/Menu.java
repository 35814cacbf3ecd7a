// Stand-in for the torlatix commons library: org.torlatix.commons.menu.Menu.
package org.torlatix.commons.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.torlatix.commons.menu.button.Button;
import org.torlatix.commons.utils.StringUtil;

/** A chest menu of buttons shared by all players; its pages are built into inventories on buildInventory or first show. */
public abstract class Menu {
    protected final String title;
    protected final int rows;
    /** The fixed buttons by slot, on every page. */
    protected final Map<Integer, Button> buttons = new HashMap<>();
    private List<Map<Integer, Button>> pages;
    private List<Inventory> inventories;

    protected Menu(String title, int rows) {
        this.title = StringUtil.color(title);
        this.rows = rows;
    }

    public void setButton(int slot, Button button) {
        buttons.put(slot, button);
    }

    /** Puts the button on every slot of the top and bottom rows and the left and right columns. */
    public void fillSides(Button button) {
        for (int slot = 0; slot < rows * 9; slot++) {
            int row = slot / 9;
            int column = slot % 9;
            if (row == 0 || row == rows - 1 || column == 0 || column == 8) {
                buttons.put(slot, button);
            }
        }
    }

    /** The buttons of each page by slot. */
    protected abstract List<Map<Integer, Button>> layout();

    public void buildInventory() {
        pages = layout();
        inventories = new ArrayList<>();
        for (Map<Integer, Button> page : pages) {
            Inventory inventory = Bukkit.createInventory(null, rows * 9, title);
            page.forEach((slot, button) -> inventory.setItem(slot, button.getStack()));
            inventories.add(inventory);
        }
    }

    public void show(Player player) {
        show(player, 0);
    }

    protected void show(Player player, int page) {
        if (inventories == null) {
            buildInventory();
        }
        player.openInventory(inventories.get(page));
        MenuListener.opened(player, inventories.get(page), pages.get(page));
    }
}
