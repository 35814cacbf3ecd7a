/*
 * Defines the Holy Water item, whose NBT carries a new cap on Holy White Scrolls, and applies it
 * to semi-corrupt items. getItem builds the bucket with the cap in its name, in its lore and under
 * the "holyWaterUses" NBT key, and getMaxLevel reads that key back. canApply lets the water
 * through only when the target is semi-corrupt and its current cap is lower. tryToApply then
 * rewrites the target's semi-corrupt lore line with the new cap and invalidates the stat tracker.
 */
package org.torlatix.enchants.item.misc;

import com.torlatix.commons.nbtapi.NBTItem;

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
import org.torlatix.enchants.item.scroll.HolyWhiteScroll;
import org.torlatix.enchants.item.scroll.StatTrackerScroll;

public class HolyWater extends ApplicableItem {

    private final Material ITEM_MATERIAL = Material.MILK_BUCKET;
    /**
     * Holds a {0} placeholder that is filled with the cap, so the display name differs per cap.
     * That is why isItem only checks that the name contains "Holy Water".
     */
    private final String ITEM_NAME = StringUtil.color("&8» &6&lHoly Water &6&l[&eMax: {0}&6&l] &8«");

    public HolyWater() {
        super("HolyWater");
    }

    public static HolyWater get() {
        return ItemManager.holyWater();
    }

    /**
     * Returns the cap stored under "holyWaterUses", or -1 for null items, air and items without
     * that key.
     */
    public int getMaxLevel(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return -1;
        }

        NBTItem nbtItem = new NBTItem(item);

        if (!nbtItem.hasKey("holyWaterUses")) {
            return -1;
        }

        return nbtItem.getInteger("holyWaterUses");
    }

    public ItemStack getItem(int max) {
        NBTItem nbtItem = new NBTItem(new ItemBuilder(ITEM_MATERIAL).name(StringUtil.format(ITEM_NAME, max)).lore(new String[] {
                "",
                "&fThis item allows you to increase",
                "&fthe amount of &6&lHoly White Scrolls",
                StringUtil.format("&fthat can be applied to an item by {0}.", max - 3),
                "",
                "&fThe item must be &c&lSEMI-CORRUPT&f,",
                "&fotherwise, it cannot be applied.",
                "",
                "&7&oPlace this on an item to use it.",
                ""
        }));

        // The tags are written on the NBTItem wrapper, so the copy returned by nbtItem.getItem()
        // is the one that carries them. createItem passes 4, so its lore promises an increase of 4
        // - 3 = 1.
        nbtItem.setString("applicableItem", getName());
        nbtItem.setInteger("holyWaterUses", max);

        return nbtItem.getItem();
    }

    @Override
    public ItemStack createItem() {
        return getItem(4);
    }

    @Override
    public boolean isItem(ItemStack item) {
        return item.getType() == ITEM_MATERIAL && item.hasItemMeta() && item.getItemMeta().hasDisplayName() &&
                item.getItemMeta().getDisplayName().contains("Holy Water") &&
                item.getItemMeta().hasLore() && (item.getItemMeta().getLore().get(0).isEmpty() ||
                item.getItemMeta().getLore().get(1).equals("This item allows you to increase"));
    }

    @Override
    public boolean canApply(Player player, ItemStack item, ItemStack cursor) {
        HolyWhiteScroll holyWhiteScroll = HolyWhiteScroll.get();
        if (!holyWhiteScroll.isSemiCorrupt(item)) {
            player.sendMessage(Enchants.prefix("&cYou can only apply &6&lHoly Water &con &c&lSEMI-CORRUPT &citems."));
            return false;
        }

        int currentMax = holyWhiteScroll.getMaxLevel(item);
        int newMax = getMaxLevel(cursor);

        // The new cap must be strictly higher: a target at 4 rejects a water of 4 and accepts a
        // water of 5.
        if (currentMax >= newMax) {
            player.sendMessage(Enchants.prefix("&cThis item already has an amount of &c&n{0}&r &cpossible &6&lHoly White Scrolls &callowed.", currentMax));
            return false;
        }

        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack item, ItemStack cursor) {
        int newMax = getMaxLevel(cursor);

        ItemMeta itemMeta = item.getItemMeta();
        List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : new ArrayList<>();

        // Walks the lore from the bottom up and rewrites only the last red line that mentions
        // SEMI-CORRUPT, keeping its current level and putting in the new cap. If no line matches,
        // the lore is written back unchanged.
        for (int i = lore.size() - 1; i >= 0; --i) {
            String line = lore.get(i);

            if (!line.startsWith(ChatColor.RED.toString()) || !line.contains("SEMI-CORRUPT")) {
                continue;
            }

            line = StringUtil.strip(line);
            // Reads the digits between "(" and "/" as the current level.
            int currentLevel = Integer.parseInt(line.substring(line.indexOf("(") + 1, line.indexOf("/")));

            lore.set(i, StringUtil.format(HolyWhiteScroll.get().SEMI_LORE, currentLevel, newMax));
            break;
        }

        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
        // Called after the new lore has been stored on the item.
        StatTrackerScroll.get().invalidate(item);

        return true;
    }
}
