/*
 * Defines the Armor Orb item and marks armor that received one with a white bold "EXTRA ENCHANT"
 * lore line. hasArmorOrb looks for that exact line, and updateLore adds or removes it and then
 * invalidates the stat tracker. canApply requires armor that has no marker and fewer than 10
 * enchantments as counted by EnchantmentAPI. tryToApply adds the marker, and removeFromItem takes
 * it away.
 */
package org.torlatix.enchants.item.orbs;

import com.rit.sucy.EnchantmentAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;
import org.torlatix.enchants.item.scroll.StatTrackerScroll;
import org.torlatix.enchants.util.material.MaterialUtil;

public class ArmorOrb extends ApplicableItem {

    private static final Material ITEM_MATERIAL = Material.MAGMA_CREAM;
    private static final String ITEM_NAME = StringUtil.color("&8» &b&lArmor Orb &8«");

    /**
     * This is the same text as the WeaponOrb marker, so an item carrying either orb's line passes
     * both hasArmorOrb and hasWeaponOrb.
     */
    private static final String LORE_LINE = StringUtil.format("{0}{1}EXTRA ENCHANT", ChatColor.WHITE, ChatColor.BOLD);

    public ArmorOrb() {
        super("Armor");
    }

    public static ArmorOrb get() {
        return ItemManager.armorOrb();
    }

    /**
     * Returns false for items with no meta or no lore rather than failing.
     */
    public boolean hasArmorOrb(ItemStack item) {
        ItemMeta itemMeta = item.getItemMeta();
        return itemMeta != null && itemMeta.hasLore() && itemMeta.getLore().stream().anyMatch(line -> line.equals(LORE_LINE));
    }

    private void updateLore(ItemStack item, boolean add) {
        ItemMeta itemMeta = item.getItemMeta();
        List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : new ArrayList<>();
        if (add) {
            lore.add(LORE_LINE);
        } else {
            // List.remove(Object) drops only the first equal line, so each call removes one
            // marker.
            lore.remove(LORE_LINE);
        }

        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
        // Runs for both adding and removing, after the new lore has been stored on the item.
        StatTrackerScroll.get().invalidate(item);
    }

    @Override
    public ItemStack createItem() {
        return new ItemBuilder(ITEM_MATERIAL).name(ITEM_NAME).lore(new String[] {
                "",
                "&fAdds +1 enchantment slot to any piece of",
                "&farmor you apply it to. This will allow you",
                "&fto surpass the 8 enchant limit per item.",
                "",
                "&fWith &bArmor Orbs&f, you can go up to",
                "&fa max of &c&n10&f enchants per item.",
                "",
                "&7&oPlace this on armor to use it.",
                ""
        });
    }

    @Override
    public boolean isItem(ItemStack item) {
        // Shares its material with WeaponOrb, so the display name, compared ignoring case, is what
        // tells the two orbs apart.
        return item.getType() == ITEM_MATERIAL && item.hasItemMeta() && item.getItemMeta().hasDisplayName() &&
                item.getItemMeta().getDisplayName().equalsIgnoreCase(ITEM_NAME) && item.getItemMeta().hasLore() && (item.getItemMeta().getLore().get(0).isEmpty() ||
                item.getItemMeta().getLore().get(1).endsWith("Adds +1 enchantment slot to any piece of"));
    }

    @Override
    public boolean canApply(Player player, ItemStack item, ItemStack cursor) {
        if (!MaterialUtil.isArmor(item)) {
            player.sendMessage(Enchants.prefix("&cYou can only place &bArmor Orbs &con armor."));
            return false;
        }

        if (hasArmorOrb(item)) {
            player.sendMessage(Enchants.prefix("&cThis item already has an &bArmor Orb &capplied to it."));
            return false;
        }

        // Checked last: an item with 9 enchantments passes, and one with 10 or more is refused.
        if (EnchantmentAPI.getEnchantments(item).size() >= 10) {
            player.sendMessage(Enchants.prefix("&cThis item already has the max 10 enchantments applied to it."));
            return false;
        }

        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack item, ItemStack cursor) {
        updateLore(item, true);

        return true;
    }

    @Override
    public void removeFromItem(ItemStack item) {
        updateLore(item, false);
    }
}
