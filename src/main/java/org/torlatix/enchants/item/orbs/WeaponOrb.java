/*
 * Defines the Weapon Orb item and marks weapons that received one by appending a white bold "EXTRA
 * ENCHANT" lore line. canApply requires a weapon that lacks that line and has fewer than 10
 * enchantments as counted by EnchantmentAPI. tryToApply then appends the line and invalidates the
 * stat tracker.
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

public class WeaponOrb extends ApplicableItem {

    private static final Material ITEM_MATERIAL = Material.MAGMA_CREAM;
    private static final String ITEM_NAME = StringUtil.color("&8» &b&lWeapon Orb &8«");

    /**
     * Identical to the ArmorOrb marker, so hasWeaponOrb also matches a line written by ArmorOrb.
     */
    private static final String LORE_LINE = StringUtil.format("{0}{1}EXTRA ENCHANT", ChatColor.WHITE, ChatColor.BOLD);

    public WeaponOrb() {
        super("Weapon");
    }

    public static WeaponOrb get() {
        return ItemManager.weaponOrb();
    }

    public boolean hasWeaponOrb(ItemStack item) {
        ItemMeta itemMeta = item.getItemMeta();
        // Exact comparison: a line with different colour codes or extra text does not count.
        return itemMeta != null && itemMeta.hasLore() && itemMeta.getLore().stream().anyMatch(line -> line.equals(LORE_LINE));
    }

    @Override
    public ItemStack createItem() {
        return new ItemBuilder(ITEM_MATERIAL).name(ITEM_NAME).lore(new String[] {
                "",
                "&fAdds +1 enchantment slot to any weapon",
                "&fyou apply it to. This will allow you",
                "&fto surpass the 8 enchant limit per item.",
                "",
                "&fWith &bWeapon Orbs&f, you can go up to",
                "&fa max of &c&n12&f enchants per item.",
                "",
                "&7&oPlace this on a weapon to use it.",
                ""
        });
    }

    @Override
    public boolean isItem(ItemStack item) {
        // Uses the same material as ArmorOrb, so only the display name, compared ignoring case,
        // and the lore separate the two orbs.
        return item.getType() == ITEM_MATERIAL && item.hasItemMeta() && item.getItemMeta().hasDisplayName() &&
                item.getItemMeta().getDisplayName().equalsIgnoreCase(ITEM_NAME) && item.getItemMeta().hasLore() && (item.getItemMeta().getLore().get(0).isEmpty() ||
                item.getItemMeta().getLore().get(1).endsWith("Adds +1 enchantment slot to any weapon"));
    }

    @Override
    public boolean canApply(Player player, ItemStack item, ItemStack cursor) {
        if (!MaterialUtil.isWeapon(item)) {
            player.sendMessage(Enchants.prefix("&cYou can only place a &b&lWeapon Orb &con weapons."));
            return false;
        }

        // Refusing a second orb keeps the item at one marker line, since tryToApply appends
        // without checking.
        if (hasWeaponOrb(item)) {
            player.sendMessage(Enchants.prefix("&cThis item already has a &b&lWeapon Orb &capplied to it."));
            return false;
        }

        // Enchantments are counted through EnchantmentAPI: an item with 9 passes, and one with 10
        // or more is refused.
        if (EnchantmentAPI.getEnchantments(item).size() >= 10) {
            player.sendMessage(Enchants.prefix("&cThis item already has the max amount of 10 enchantments applied to it."));
            return false;
        }

        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack item, ItemStack cursor) {
        ItemMeta itemMeta = item.getItemMeta();
        // With no existing lore a fresh list is used, so the marker becomes the only line.
        List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : new ArrayList<>();
        lore.add(LORE_LINE);

        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
        // Called after the updated lore has been stored on the item.
        StatTrackerScroll.get().invalidate(item);

        return true;
    }
}
