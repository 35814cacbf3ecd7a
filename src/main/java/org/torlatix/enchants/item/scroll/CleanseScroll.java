/*
 * Paper scroll that clears Holy White Scroll corruption from an item's lore. isItem recognizes it
 * by its fourth lore line ending in "corruption!", which createItem writes. canApply only allows
 * items that HolyWhiteScroll reports as corrupt, and tryToApply removes the corruption lines.
 */
package org.torlatix.enchants.item.scroll;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;

public class CleanseScroll extends ApplicableItem {

    public CleanseScroll() {
        super("Cleanse");
    }

    public static CleanseScroll get() {
        return ItemManager.cleanseScroll();
    }

    @Override
    public ItemStack createItem() {
        return new ItemBuilder(Material.PAPER)
                .name("&8» &c&lCleanse Scroll &8«")
                .lore("&7A lost scroll, found within the depths of the planet.",
                        "&7&oHow did this get here?",
                        "",
                        "&7Apply me to any corrupt item to clear it's holy corruption!");
    }

    @Override
    public boolean isItem(ItemStack itemStack) {
        // The size check comes before get(3) so lore with fewer than four lines is rejected
        // instead of throwing.
        return itemStack.getType().equals(Material.PAPER) && itemStack.hasItemMeta() && itemStack.getItemMeta().hasLore() && itemStack.getItemMeta().getLore().size() > 3 && itemStack.getItemMeta().getLore().get(3).endsWith("corruption!");
    }

    @Override
    public boolean canApply(Player player, ItemStack item, ItemStack cursor) {
        if (!HolyWhiteScroll.get().isCorrupt(item)) {
            player.sendMessage(Enchants.prefix("&cThis item is not &6&lHoly White Scroll&c corrupted!"));
            return false;
        }
        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack itemStack, ItemStack cursor) {
        ItemMeta meta = itemStack.getItemMeta();
        List<String> lore = meta.getLore();
        // Removes every line that starts dark red and contains "CORRUPT"; all other lore lines
        // stay in their order.
        lore.removeIf(s -> s.startsWith(ChatColor.DARK_RED.toString()) && s.contains("CORRUPT"));
        meta.setLore(lore);
        itemStack.setItemMeta(meta);
        // Resends the inventory so the client shows the rewritten lore.
        player.updateInventory();
        return true;

    }
}
