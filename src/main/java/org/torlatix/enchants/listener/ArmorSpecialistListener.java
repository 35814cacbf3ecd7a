/*
 * Handles two kinds of input. Right-clicking a Mystery Rune Scroll swaps one scroll for a book.
 * While a player has "armorStuff" metadata, clicks in their own inventory move enchanted equipment
 * into a per-player list. That list lives in the static storedItems map, keyed by UUID and shared
 * by every instance, and getStoredItems exposes it. createOrAdd appends to the list and redraws an
 * open ArmorSpecialMenu. remove drops an item from the list, and isEmpty reports whether the
 * player has any stored.
 */
package org.torlatix.enchants.listener;

import com.google.common.collect.Lists;
import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.CommonsPlugin;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.inventory.SmartInventory;
import org.torlatix.commons.utils.inventory.content.InventoryContents;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.scroll.MysteryRuneScroll;
import org.torlatix.enchants.menu.ArmorSpecialMenu;
import org.torlatix.enchants.util.material.MaterialUtil;

public class ArmorSpecialistListener implements Listener {

    private static final Map<UUID, List<ItemStack>> storedItems = new HashMap<>();
    private Enchants enchants;

    public ArmorSpecialistListener(Enchants enchants) {
        this.enchants = enchants;

    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack itemStack = event.getItem();

        if (!MysteryRuneScroll.isItem(itemStack)) {
            return;
        }
        // Matches every action whose name contains RIGHT, which covers right-clicks on air and on
        // blocks.
        if (!event.getAction().name().contains("RIGHT")) {
            return;
        }
        Player player = event.getPlayer();

        // Consumes one scroll from the held stack. A single scroll clears the hand instead of
        // leaving a stack of size zero.
        if (itemStack.getAmount() > 1) {
            itemStack.setAmount(itemStack.getAmount() - 1);
        } else {
            player.setItemInHand(null);
        }
        // The book is built from the same stack object after its amount was lowered.
        PlayerUtils.giveOrDropProtectedItem(player, MysteryRuneScroll.getBook(player, itemStack), -1);
        PlayerUtils.playSound(player, Sound.FIREWORK_BLAST, 0.75f);

    }


    /**
     * LOWEST priority lets this handler cancel the click before listeners with higher priority see
     * it. With ignoreCancelled, clicks that are already cancelled are skipped.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();

        if (!player.hasMetadata("armorStuff")) {
            return;
        }

        // Every click in the player's own inventory is cancelled while the metadata is set, even
        // on empty slots or non-equipment, so nothing there moves normally. Clicks in the top
        // inventory are not handled here.
        if (event.getClickedInventory() != null && event.getClickedInventory().getType() == InventoryType.PLAYER) {
            event.setCancelled(true);

            ItemStack currentItem = event.getCurrentItem();
            if (currentItem == null || currentItem.getType() == Material.AIR) {
                return;
            }
            if (MaterialUtil.isEquipment(currentItem)) {
                // Equipment with no EnchantmentAPI enchants is refused with a message and a sound,
                // and it stays in its slot.
                if (EnchantmentAPI.getEnchantments(currentItem).isEmpty()) {
                    player.sendMessage(Enchants.prefix("This item does not have any valid enchants."));
                    PlayerUtils.playSound(player, Sound.VILLAGER_NO, 1.25f);
                    return;
                }
                // The test size + 1 >= 12 refuses new items once 11 are stored. At 10 stored, 11 <
                // 12 passes and the 11th item goes in; at 11 stored, the item is refused. A player
                // with no entry yet always passes.
                if (storedItems.containsKey(player.getUniqueId()) && (storedItems.get(player.getUniqueId()).size() + 1) >= 12) {
                    player.sendMessage(Enchants.prefix("Max Slots."));
                    PlayerUtils.playSound(player, Sound.VILLAGER_NO, 1.25f);
                    return;
                }
                // The slot is emptied before the item is stored, so the stack is moved rather than
                // copied.
                event.setCurrentItem(null);
                createOrAdd(player, currentItem);
            }

        }
    }

    public void createOrAdd(Player player, ItemStack itemStack) {
        if (storedItems.containsKey(player.getUniqueId())) {
            storedItems.get(player.getUniqueId()).add(itemStack);
        } else {
            storedItems.put(player.getUniqueId(), Lists.newArrayList(itemStack));
        }
        Optional<SmartInventory> smartInventory = CommonsPlugin.getInstance().getInventoryManager().getInventory(player);
        Optional<InventoryContents> inventoryContents = CommonsPlugin.getInstance().getInventoryManager().getContents(player);


        // The menu is redrawn with init only when the player's open SmartInventory is backed by an
        // ArmorSpecialMenu and its contents are present. Otherwise only the sound plays.
        if (inventoryContents.isPresent() && smartInventory.isPresent() && smartInventory.get().getProvider() instanceof ArmorSpecialMenu) {
            ArmorSpecialMenu menu = (ArmorSpecialMenu) smartInventory.get().getProvider();
            menu.init(player, inventoryContents.get());
        }
        PlayerUtils.playSound(player, Sound.NOTE_PLING, 1.25f);
    }


    /**
     * Uses List.remove(Object), which drops the first element equal to itemStack. A player with no
     * entry is ignored.
     */
    public void remove(Player player, ItemStack itemStack) {
        if (storedItems.containsKey(player.getUniqueId())) {
            storedItems.get(player.getUniqueId()).remove(itemStack);
        }
    }

    public boolean isEmpty(Player player) {
        // True when the player has no entry or has an empty list.
        return !storedItems.containsKey(player.getUniqueId()) || storedItems.get(player.getUniqueId()).isEmpty();
    }

    public Enchants getEnchants() {
        return enchants;
    }

    public static Map<UUID, List<ItemStack>> getStoredItems() {
        return storedItems;
    }

    public void setEnchants(Enchants enchants) {
        this.enchants = enchants;
    }
}
