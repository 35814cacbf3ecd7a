package org.torlatix.enchants.listener;

import com.torlatix.commons.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;
import org.torlatix.enchants.item.pouch.EnchantPouch;
import org.torlatix.enchants.struct.Rarity;

/**
 * Applies the plugin's items by clicking them onto gear, and opens rune pouches. Items are looked
 * up only when an event comes, since this listener is built before the items are registered.
 */
public class ItemListener implements Listener {

    /**
     * HIGH, so SlotListener has rolled a fresh item's slots first; clicks already cancelled (open
     * blender, armor specialist, soul gem merge) are left alone.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onApply(InventoryClickEvent event) {
        // The cursor is the item held on the mouse. The current item is the one in the clicked
        // slot.
        ItemStack cursor = event.getCursor();
        ItemStack target = event.getCurrentItem();
        if (cursor == null || cursor.getType() == Material.AIR || target == null || target.getType() == Material.AIR) return;

        // The cursor item names its type in the tag that ApplicableItem.getItem writes.
        ApplicableItem item = ItemManager.get(new NBTItem(cursor).getString("applicableItem"));
        // isItem confirms that the cursor really is this item, not just an item carrying the tag.
        if (item == null || !item.isItem(cursor)) return;

        Player player = (Player) event.getWhoClicked();
        // Items that override application run their own checks.
        if (item.overridesApplication() || item.canApply(player, target, cursor)) {
            // The click event is passed in, so the item decides what happens to it.
            item.applyToItem(player, target, cursor, event);
        }
    }

    @EventHandler
    public void onOpenPouch(PlayerInteractEvent event) {
        ItemStack pouch = event.getItem();
        // Both RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK match. Left clicks are ignored.
        if (pouch == null || !event.getAction().name().contains("RIGHT") || !EnchantPouch.isEnchantPouch(pouch)) return;
        // Cancelled, so the pouch's normal use does not happen as well.
        event.setCancelled(true);

        Player player = event.getPlayer();
        // The rarity is read before the stack is shrunk or taken from the hand.
        Rarity rarity = EnchantPouch.getRarity(pouch);
        // One pouch is opened from the stack.
        if (pouch.getAmount() > 1) {
            pouch.setAmount(pouch.getAmount() - 1);
        } else {
            // The last pouch empties the hand.
            player.setItemInHand(null);
        }
        // Every book from the loot goes to the opener.
        EnchantPouch.getPouchLoot(rarity).forEach(book -> PlayerUtils.giveOrDropProtectedItem(player, book, -1));
        PlayerUtils.playSound(player, Sound.FIREWORK_BLAST, 0.75f);
    }
}
