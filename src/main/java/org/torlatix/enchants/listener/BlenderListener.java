/*
 * Runs the blender menu for players who have one in BlenderMenu.CACHE. Clicking an enchant book or
 * black scroll in the player's inventory loads a single copy into one of the menu's two input
 * slots. Clicking a loaded input slot returns that item. Clicking the result slot charges
 * BlenderMenu.COST experience and finishes through end(false). Closing the inventory removes the
 * cache entry and calls end(true).
 */
package org.torlatix.enchants.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.item.scroll.BlackScroll;
import org.torlatix.enchants.menu.BlenderMenu;
import org.torlatix.enchants.util.SetExpFix;

public class BlenderListener implements Listener {
    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOWEST)
    public void onClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        BlenderMenu blenderMenu = BlenderMenu.CACHE.get(player.getUniqueId());

        if (blenderMenu == null) return;

        // Once a menu exists, every click is cancelled, including clicks on items that cannot be
        // blended. Items therefore move only through the code below.
        event.setCancelled(true);

        ItemStack currentItem = event.getCurrentItem();

        if (currentItem == null) return;

        boolean isEnchantBook = EnchantBook.get().isItem(currentItem);
        boolean isBlackScroll = BlackScroll.get().isItem(currentItem);

        if (!isEnchantBook && !isBlackScroll) return;

        int slot = event.getSlot();

        if (event.getClickedInventory() instanceof PlayerInventory) {
            // Slot one fills first, then slot two. When both are filled, the click does nothing
            // and nothing is taken from the stack.
            if (blenderMenu.getEnchantOne() == null) {
                ItemStack one = currentItem.clone();
                one.setAmount(1);
                blenderMenu.setEnchantOne(one);
            } else {
                if (blenderMenu.getEnchantTwo() != null) return;
                ItemStack two = currentItem.clone();
                two.setAmount(1);
                blenderMenu.setEnchantTwo(two);
            }

            // One item is taken from the clicked stack to match the single copy placed in the
            // menu, so a stack of 3 books leaves 2.
            if (currentItem.getAmount() > 1) {
                currentItem.setAmount(currentItem.getAmount() - 1);
                event.setCurrentItem(currentItem);
            } else {
                event.setCurrentItem(null);
            }
            // The clicked slot is also written directly with the event's current item, which is
            // now the reduced stack or null.
            event.getClickedInventory().setItem(slot, event.getCurrentItem());
        } else {
            // A loaded input is handed back through giveOrDropProtectedItem, and then its menu
            // slot is cleared.
            if (slot == blenderMenu.getEnchantSlotOne() && blenderMenu.getEnchantOne() != null) {
                PlayerUtils.giveOrDropProtectedItem(player, blenderMenu.getEnchantOne(), -1);
                blenderMenu.setEnchantOne(null);
            } else if (slot == blenderMenu.getEnchantSlotTwo() && blenderMenu.getEnchantTwo() != null) {
                PlayerUtils.giveOrDropProtectedItem(player, blenderMenu.getEnchantTwo(), -1);
                blenderMenu.setEnchantTwo(null);
            } else if (slot == blenderMenu.getResultSlot() && blenderMenu.getResult() != null) {
                int xp = SetExpFix.getTotalExperience(player);

                // The message shows the full cost and the shortfall. If the cost were 500 and the
                // player had 320 XP, it would report 500 and 180 needed.
                if (xp < BlenderMenu.COST) {
                    player.sendMessage(Enchants.prefix("You need &c{0} XP &7to blend these items. ({1} XP needed)",
                            BlenderMenu.COST, BlenderMenu.COST-xp));
                    return;
                } else {
                    // Experience is deducted before end(false). Both branches return here, so
                    // updateInventory below is skipped for the result slot.
                    SetExpFix.setTotalExperience(player, xp - BlenderMenu.COST);
                    blenderMenu.end(false);
                    return;
                }
            }

        }


        // Reached after an input was loaded or returned, or after a click that matched none of the
        // cases.
        blenderMenu.updateInventory();
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onClose(InventoryCloseEvent event) {
        Player player = (Player) event.getPlayer();

        // The entry is removed before end(true), so clicks that arrive after the close find no
        // menu and are not cancelled here.
        BlenderMenu blenderMenu = BlenderMenu.CACHE.remove(player.getUniqueId());

        if (blenderMenu == null) return;

        blenderMenu.end(true);
    }
}
