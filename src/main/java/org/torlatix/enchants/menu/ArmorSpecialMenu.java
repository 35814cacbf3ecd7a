/*
 * Shows a 3x9 menu for the player's armor-specialist items, which are kept in
 * ArmorSpecialistListener's per-UUID map. Stored items sit on the left, each with a mystery rune
 * scroll preview on the right. Clicking a stored item returns it and reopens the menu. Clicking
 * the red pane in slot 0 confirms and closes. On close, each stored item becomes a rune scroll
 * built from its enchantments, or is returned if not confirmed, and the player's entry is then
 * removed. Two flags on the instance link the click handlers to the close listener.
 */
package org.torlatix.enchants.menu;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.inventory.ClickableItem;
import org.torlatix.commons.utils.inventory.InventoryListener;
import org.torlatix.commons.utils.inventory.SmartInventory;
import org.torlatix.commons.utils.inventory.content.InventoryContents;
import org.torlatix.commons.utils.inventory.content.InventoryProvider;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.scroll.MysteryRuneScroll;
import org.torlatix.enchants.listener.ArmorSpecialistListener;

public class ArmorSpecialMenu implements InventoryProvider {

    /**
     * Set only by the slot-0 click when items exist. Read on close to choose between paying out
     * scrolls and returning items.
     */
    private boolean completedTransaction = false;
    /**
     * Set just before reopening. Reopening fires a close event, and this flag makes that one close
     * skip the payout or refund, keeping the player's stored items.
     */
    private boolean refresh = false;
    private final SmartInventory inventory = SmartInventory.builder().title("Your Armor Specialist").size(3, 9).provider(this)
            .listener(new InventoryListener<>(InventoryCloseEvent.class, this::onInventoryClose))
            .build();

    private static final ItemStack CONFIRM_ITEM = new ItemBuilder(Material.STAINED_GLASS_PANE).name("&aReady To Confirm").lore("&7Click me to confirm.").durability(DyeColor.GREEN.getData());
    private static final ItemStack CLICK_ITEM = new ItemBuilder(Material.STAINED_GLASS_PANE).name("&cClick To Confirm").lore("&7Click me to confirm.").durability(DyeColor.RED.getData());
    private static final ItemStack GLASS_ITEM = new ItemBuilder(Material.STAINED_GLASS_PANE).name(" ").durability(7);
    /**
     * Left-side slots for stored items; index i pairs with SCROLL_PREVIEW_SLOTS[i].
     */
    private static final int[] STORED_ITEM_SLOTS = new int[]{1, 2, 3, 9, 10, 11, 12, 18 ,19, 20, 21};
    /**
     * Right-side preview slots; stored item i is previewed in SCROLL_PREVIEW_SLOTS[i].
     */
    private static final int[] SCROLL_PREVIEW_SLOTS = new int[]{5, 6, 7, 14, 15, 16, 17, 23, 24, 25, 26};


    public SmartInventory getInventory() {
        return this.inventory;
    }

    public void init(Player player, InventoryContents contents) {
        // Column 4 in each of the three rows is a gray divider between stored items and previews.
        for (int i  = 0; i < 3; i ++) {
            contents.set(i, 4, ClickableItem.empty(GLASS_ITEM));
        }
        if (ArmorSpecialistListener.getStoredItems().containsKey(player.getUniqueId())) {
            for(int i = 0; i < ArmorSpecialistListener.getStoredItems().get(player.getUniqueId()).size(); i++) {
                ItemStack itemStack = ArmorSpecialistListener.getStoredItems().get(player.getUniqueId()).get(i);
                contents.set(STORED_ITEM_SLOTS[i], ClickableItem.of(itemStack, event -> {
                    this.refresh = true;
                    // Removed from the listener's store before being handed back, so the reopened
                    // menu and a later close no longer include it.
                    Enchants.getInstance().getSpecialistListener().remove(player, itemStack);
                    PlayerUtils.giveOrDropProtectedItem(player, itemStack, -1);
                    PlayerUtils.playSound(player, Sound.NOTE_PLING, 1.25F);
                    // Reopening runs init again against the updated stored list.
                    this.inventory.open(player);
                }));
                // Built with the same enchantments and arguments as the scroll handed out on a
                // completed close.
                contents.set(SCROLL_PREVIEW_SLOTS[i], ClickableItem.empty(MysteryRuneScroll.createItem(EnchantmentAPI.getEnchantments(itemStack),10, 40, 10, 40)));
            }
        }
        contents.set(0, ClickableItem.of(CLICK_ITEM, (event -> {
            // With nothing stored, confirming is refused and the menu stays open.
            if (Enchants.getInstance().getSpecialistListener().isEmpty(player)) {
                player.sendMessage(Enchants.prefix("You must add an item."));
                PlayerUtils.playSound(player, Sound.VILLAGER_NO, 1.25F);
            } else {
                this.completedTransaction = true;
                PlayerUtils.playSound(player, Sound.BLAZE_HIT, 10);
                player.closeInventory();
            }
        })));
        // Slot 8 shows status only: green when the player has at least one stored item, red
        // otherwise.
        contents.set(8, ClickableItem.empty(
                (ArmorSpecialistListener.getStoredItems().get(player.getUniqueId()) != null && !(ArmorSpecialistListener.getStoredItems().get(player.getUniqueId()).isEmpty())) ? CONFIRM_ITEM : CLICK_ITEM)
        );
    }

    private void onInventoryClose(InventoryCloseEvent event) {
        // The close caused by a refresh reopen is consumed here, and the flag is cleared for the
        // next one.
        if (this.refresh) {
            this.refresh = false;
        } else {
            Player player = (Player)event.getPlayer();
            player.removeMetadata("armorStuff", Enchants.getInstance());

            // With no stored items nothing is given, and the map entry is left in place.
            if (!(Enchants.getInstance().getSpecialistListener().isEmpty(player))) {
                if (this.completedTransaction) {
                    for (ItemStack itemStack : ArmorSpecialistListener.getStoredItems().get(player.getUniqueId())) {
                        PlayerUtils.giveOrDropProtectedItem(player, MysteryRuneScroll.createItem(EnchantmentAPI.getEnchantments(itemStack), 10, 40, 10, 40), -1);
                    }
                    player.sendMessage(Enchants.prefix("Armor Specialist process completed."));
                } else {
                    for (ItemStack itemStack : ArmorSpecialistListener.getStoredItems().get(player.getUniqueId())) {
                        PlayerUtils.giveOrDropProtectedItem(player, itemStack, -1);
                    }
                    player.sendMessage(Enchants.prefix("Armor Specialist process cancelled."));
                }
                // Removing the entry after payout or refund stops a later close from handing the
                // items out again.
                ArmorSpecialistListener.getStoredItems().remove(player.getUniqueId());
            }
        }
    }
}
