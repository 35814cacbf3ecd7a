// Stand-in for the torlatix commons library: org.torlatix.commons.menu.type.paginated.PaginatedMenu.
package org.torlatix.commons.menu.type.paginated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.menu.Menu;
import org.torlatix.commons.menu.button.Button;

/**
 * A menu whose added buttons fill the free slots, itemsPerPage to a page, in the order added; the fixed buttons
 * are on every page, and with more than one page the bottom row's corners turn to the previous and next page.
 */
public class PaginatedMenu extends Menu {
    private final int itemsPerPage;
    private final List<Button> items = new ArrayList<>();

    public PaginatedMenu(String title, int rows, int itemsPerPage) {
        super(title, rows);
        this.itemsPerPage = itemsPerPage;
    }

    public void addButton(Button button) {
        items.add(button);
    }

    @Override
    protected List<Map<Integer, Button>> layout() {
        List<Integer> free = new ArrayList<>();
        for (int slot = 0; slot < rows * 9 && free.size() < itemsPerPage; slot++) {
            if (!buttons.containsKey(slot)) {
                free.add(slot);
            }
        }
        int pageCount = Math.max(1, (items.size() + itemsPerPage - 1) / itemsPerPage);
        List<Map<Integer, Button>> pages = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            Map<Integer, Button> slots = new HashMap<>(buttons);
            List<Button> onPage = items.subList(page * itemsPerPage, Math.min(items.size(), (page + 1) * itemsPerPage));
            for (int i = 0; i < onPage.size() && i < free.size(); i++) {
                slots.put(free.get(i), onPage.get(i));
            }
            final int target = page;
            if (page > 0) {
                slots.put((rows - 1) * 9, new Button(new ItemBuilder(Material.ARROW).name("&aPrevious Page"),
                        (player, info) -> show(player, target - 1)));
            }
            if (page < pageCount - 1) {
                slots.put(rows * 9 - 1, new Button(new ItemBuilder(Material.ARROW).name("&aNext Page"),
                        (player, info) -> show(player, target + 1)));
            }
            pages.add(slots);
        }
        return pages;
    }
}
