/*
 * Runs a two-input blending screen in a 45-slot chest, where two enchant books or two black
 * scrolls combine into one item. open registers the instance in the shared CACHE under the
 * player's UUID, builds the inventory and draws it. The inputs change only through the setters,
 * which do not redraw, so updateInventory must follow them. getResult derives the blended item
 * from both inputs and serves both the preview and the payout in end, which unregisters the
 * instance and either returns the inputs or gives the result.
 */
package org.torlatix.enchants.menu;

import com.massivecraft.factions.FPlayers;
import com.rit.sucy.CustomEnchantment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.menu.button.Button;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.event.BookBlendEvent;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.item.scroll.BlackScroll;

public class BlenderMenu {

    public static int COST = 5000;

    /**
     * Blenders keyed by player UUID; an entry lives from open until end, so a lookup finds the
     * blender a player is using now.
     */
    public static Map<UUID, BlenderMenu> CACHE = new HashMap<>();

    private final Player player;

    private final static ItemStack ENCHANT_REQUIRED = new ItemBuilder(Material.STAINED_GLASS_PANE, (byte) 14)
            .name("&5&lRUNE REQUIRED")
            .lore(new String[]{
                    "",
                    "&7Place either an &dEnchant Book &7or",
                    "&cBlack Scroll &7to blend it.",
                    " "
            });
    private Inventory inventory;
    /**
     * The two inputs; null means the slot is empty, and getResult gives null until both are set.
     */
    private ItemStack enchantOne;
    private ItemStack enchantTwo;

    /**
     * Shown in the result slot whenever getResult gives null, meaning an input is missing or the
     * pair cannot be blended.
     */
    private final static ItemStack RESULT_COST = new ItemBuilder(Material.STAINED_GLASS_PANE, (byte) 10)
            .name("&6&lBLEND COST")
            .lore(new String[]{
                    "",
                    "&7This magical blender is not free.",
                    "&7It will require some XP to",
                    "&7get your blended item.",
                    " ",
                    "&e&lCOST &f??? XP",
                    ""
            });
    private final static ItemStack RESULT_NO_COST = new ItemBuilder(Material.STAINED_GLASS_PANE, (byte) 10)
            .name("&5&lBlend Cost")
            .lore(new String[]{
                    "&7This magical blender is free.",
                    "&7With the powers of the Galacic Outpost.",
                    " ",
                    "&5\u2759 &fCost: &d5000 XP",
                    " ",
                    "&aClick to confirm the purchase."
            })
            .glow();

    public BlenderMenu(Player player) {
        this.player = player;
    }

    public void open() {
        CACHE.put(player.getUniqueId(), this);

        // Build the inventory
        inventory = Bukkit.createInventory(null, 45, "Rune Blender");

        // Fill inventory with placeholders
        for (int i = 0; i < 45; i++) {
            // Slots 12, 14 and 31 are skipped here because updateInventory draws the inputs and
            // the result into them.
            if(i != getEnchantSlotOne() && i != getEnchantSlotTwo() && i != getResultSlot())
                inventory.setItem(i, Button.PLACEHOLDER.getStack());
        }

        updateInventory();
        player.openInventory(inventory);
    }

    /**
     * Slot 12; the second input is 14 and the result 31, so the result sits two rows below,
     * centred between the inputs.
     */
    public int getEnchantSlotOne() {
        return 12;
    }
    public int getEnchantSlotTwo() {
        return 14;
    }
    public int getResultSlot() {
        return 31;
    }

    /**
     * Pass true to hand both inputs back and report cancellation, or false to pay out getResult
     * and fire a BookBlendEvent with both inputs and the result; either way the CACHE entry is
     * removed first.
     */
    public void end(boolean cancelled) {
        CACHE.remove(player.getUniqueId());
        player.closeInventory();
        if (cancelled) {
            if (enchantOne != null)
                PlayerUtils.giveOrDropProtectedItem(player, enchantOne, -1);
            if (enchantTwo != null)
                PlayerUtils.giveOrDropProtectedItem(player, enchantTwo, -1);

            player.sendMessage(Enchants.prefix("Enchant blending process cancelled."));
        } else {
            final ItemStack result = getResult();
            PlayerUtils.giveOrDropProtectedItem(player, result, -1);
            new BookBlendEvent(player, enchantOne, enchantTwo, result).call();

            player.sendMessage(Enchants.prefix("Enchant blending process successful!"));
        }
        player.updateInventory();
        // The success flag given to the sound is the inverse of cancelled.
        EnchantBook.get().playSound(player, !cancelled);
    }

    /**
     * Needs open to have run first, since inventory is only created there, and must be called
     * again after any setter to keep the slots in step.
     */
    public void updateInventory() {
        inventory.setItem(getEnchantSlotOne(), enchantOne != null ? enchantOne : ENCHANT_REQUIRED);
        inventory.setItem(getEnchantSlotTwo(), enchantTwo != null ? enchantTwo : ENCHANT_REQUIRED);
        final ItemStack result = getResult();
        final ItemStack displayResult;
        // No valid blend, so the cost pane takes the result slot instead of a preview.
        if (result == null) {
            FPlayers.getInstance().getByPlayer(player);
            displayResult = RESULT_COST;
        } else {
            displayResult = result;
        }
        inventory.setItem(getResultSlot(), displayResult);
        player.updateInventory();
    }

    /**
     * Two books blend only if they hold the same enchantment, two scrolls only if both or neither
     * are heroic; any other pair, including one book and one scroll, gives null.
     */
    public ItemStack getResult() {
        if (enchantOne == null) return null;
        if (enchantTwo == null) return null;

        final BlackScroll blackScroll = BlackScroll.get();
        final EnchantBook enchantBook = EnchantBook.get();

        if (enchantBook.isItem(enchantOne) && enchantBook.isItem(enchantTwo)) {
            // Enchants blending

            final CustomEnchantment enchantmentOne = enchantBook.getEnchant(this.enchantOne);
            final CustomEnchantment enchantmentTwo = enchantBook.getEnchant(this.enchantTwo);

            // Not the same enchantment
            if (enchantmentOne != enchantmentTwo) return null;

            // Set the new destroy rate
            final int destroyOne = enchantBook.getRate(this.enchantOne, false);
            final int destroyTwo = enchantBook.getRate(this.enchantTwo, false);
            // Integer division by three, floored at 10: rates 20 and 25 give 45 / 3 = 15, while 5
            // and 10 give 5, raised to 10.
            final int newDestroy = Math.max(10, (destroyOne + destroyTwo) / 3);

            // Set the new success rate
            final int successOne = enchantBook.getRate(this.enchantOne, true);
            final int successTwo = enchantBook.getRate(this.enchantTwo, true);
            final int highestSuccess = Math.max(successOne, successTwo);
            final int lowestSuccess = Math.min(successOne, successTwo);
            // The higher rate plus a quarter of the lower, capped at 100: 60 and 40 give 60 + 10 =
            // 70, while 90 and 80 give 110, cut to 100.
            final int newSuccess = Math.min(100, (highestSuccess + (lowestSuccess / 4)));

            final int newLevel = Math.max(enchantBook.getLevel(this.enchantOne), enchantBook.getLevel(this.enchantTwo));

            // The cast requires the enchantment to be an InfusedEnchant; any other
            // CustomEnchantment throws ClassCastException here.
            return enchantBook.getEnchantBook((InfusedEnchant) enchantmentOne, newLevel, newSuccess, newDestroy, false); // Create the item
        } else if (blackScroll.isItem(enchantOne) && blackScroll.isItem(enchantTwo)) {
            // Black scroll blending

            final boolean heroicOne = blackScroll.isHeroic(this.enchantOne);
            final boolean heroicTwo = blackScroll.isHeroic(this.enchantTwo);

            if (heroicOne != heroicTwo) return null;

            final int destroyOne = blackScroll.getRate(this.enchantOne, false);
            final int destroyTwo = blackScroll.getRate(this.enchantTwo, false);
            // Same destroy and success formulas as the book branch; the new scroll keeps the
            // shared heroic flag.
            final int newDestroy = Math.max(10, (destroyOne + destroyTwo) / 3);

            final int successOne = blackScroll.getRate(this.enchantOne, true);
            final int successTwo = blackScroll.getRate(this.enchantTwo, true);
            final int highestSuccess = Math.max(successOne, successTwo);
            final int lowestSuccess = Math.min(successOne, successTwo);
            final int newSuccess = Math.min(100, (highestSuccess + (lowestSuccess / 4)));

            return blackScroll.getBlackScroll(newSuccess, newDestroy, heroicOne); // Create the item
        }

        return null;
    }

    public Player getPlayer() {
        return player;
    }

    public static int getCOST() {
        return COST;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getEnchantOne() {
        return enchantOne;
    }

    public static Map<UUID, BlenderMenu> getCACHE() {
        return CACHE;
    }

    public static ItemStack getEnchantRequired() {
        return ENCHANT_REQUIRED;
    }

    public ItemStack getEnchantTwo() {
        return enchantTwo;
    }

    public static ItemStack getResultCost() {
        return RESULT_COST;
    }

    public static ItemStack getResultNoCost() {
        return RESULT_NO_COST;
    }

    public void setEnchantTwo(ItemStack enchantTwo) {
        this.enchantTwo = enchantTwo;
    }

    public void setEnchantOne(ItemStack enchantOne) {
        this.enchantOne = enchantOne;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public static void setCOST(int COST) {
        BlenderMenu.COST = COST;
    }

    public static void setCACHE(Map<UUID, BlenderMenu> CACHE) {
        BlenderMenu.CACHE = CACHE;
    }
}
