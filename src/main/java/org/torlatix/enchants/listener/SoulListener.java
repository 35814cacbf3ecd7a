/*
 * Handles soul gems. Right-clicking one in hand asks SoulGem to switch Soul Mode on, and dying
 * switches it off. Left-clicking one gem stack onto another in the player's inventory merges both
 * into a single gem holding their combined souls. Soul counts and mode state are read and changed
 * through SoulGem.
 */
package org.torlatix.enchants.listener;

import org.bukkit.EntityEffect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.souls.SoulGem;

public class SoulListener implements Listener {

    /*
    Disable soul mode when dying
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onDeath(PlayerDeathEvent event) {
        // MONITOR runs after all other death listeners.
        Player player = event.getEntity();
        if (!SoulGem.isSoulMode(player)) return;

        SoulGem.toggleSoulMode(player, false);
        player.sendMessage(Enchants.prefix("Your &5&lSoul Mode&7 has been &cdisabled&7 due to dying."));
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onClick(InventoryClickEvent event) {
        if (!(event.getClickedInventory() instanceof PlayerInventory)) return;
        // Only a plain left-click merges; shift, right and other clicks are left alone.
        if (event.getClick() != ClickType.LEFT) return;
        ItemStack cursor = event.getCursor();
        ItemStack clicked = event.getCurrentItem();
        if (!SoulGem.isSoulGem(cursor) || !SoulGem.isSoulGem(clicked)) return;
        event.setCancelled(true);
        Player player = (Player)event.getWhoClicked();
        // Each side is weighted by its stack size. A cursor of 2 gems at 100 dropped on 1 gem at
        // 50 gives one gem of 2*100 + 1*50 = 250.
        event.setCurrentItem(SoulGem.getSoulGem(
            (SoulGem.getSoulAmount(cursor) * cursor.getAmount()) + (SoulGem.getSoulAmount(clicked) * clicked.getAmount())
        ));
        // The cursor is emptied because its souls are now inside the new gem.
        player.setItemOnCursor(null);
        player.updateInventory();
        player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
        player.playEffect(EntityEffect.VILLAGER_HAPPY);
    }

    /*
    Right click soul gem to toggle Soul Mode
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent event) {
        // Skips clicks with an empty hand.
        if (!event.hasItem()) return;
        if (!event.getAction().name().contains("RIGHT")) return;
        Player player = event.getPlayer();
        ItemStack stack = player.getItemInHand();
        if (!SoulGem.isSoulGem(stack)) return;
        event.setCancelled(true);
        // Always called with true, so right-clicking requests that the mode be on, never off.
        SoulGem.toggleSoulMode(player, true);
    }
}
