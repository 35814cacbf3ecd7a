/*
 * Tracks an enchantment slot count that is stored as a gold lore line such as "5 slots" on
 * equipment, and defines the crystal item that raises that count by one. getSlots reads the line
 * back, and setSlots rewrites the line or appends it. incrementSlots, decrementSlots and giveSlots
 * are built on those two. When a crystal is placed on an item, canApply rejects anything that is
 * not equipment, and tryToApply then calls incrementSlots.
 */
package org.torlatix.enchants.item.crystals;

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
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;
import org.torlatix.enchants.util.material.MaterialUtil;

public class SlotCrystal extends ApplicableItem {

    private final Material ITEM_MATERIAL = Material.DIAMOND;
    /**
     * isItem compares against this text by exact equality, so changing it stops crystals made
     * under the old name from being recognised.
     */
    private final String ITEM_NAME = StringUtil.color("&8» &6&lSlot Crystal &8«");
    private final ChatColor LORE_COLOR = ChatColor.GOLD;

    public SlotCrystal() {
        super("Slot");
    }

    public static SlotCrystal get() {
        return ItemManager.slotCrystal();
    }

    public int getSlots(ItemStack item) {
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta == null || !itemMeta.hasLore()) {
            return -1;
        }

        // Scans from the last lore line upward, so the lowest matching line wins. For a gold line
        // "5 slots", the first space-separated token is the colour code plus "5"; stripping the
        // colour leaves "5", which is then parsed.
        for (int i = itemMeta.getLore().size() - 1; i >= 0; --i) {
            String line = itemMeta.getLore().get(i);
            if (line.startsWith(LORE_COLOR.toString()) && (line.endsWith(" slot") || line.endsWith(" slots"))) {
                return StringUtil.tryParseInt(ChatColor.stripColor(line.split(" ")[0]));
            }
        }

        return -1;
    }

    public void setSlots(ItemStack item, int slots) {
        ItemMeta itemMeta = item.getItemMeta();
        List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : new ArrayList<>();
        boolean foundSlots = false;
        List<String> newLore = new ArrayList<>();

        // Every matching line is replaced with the new count, and all other lines keep their
        // order. A count of 1 is written as "1 slot" and any other count with "slots".
        for (String line : lore) {
            if (!line.startsWith(LORE_COLOR.toString()) || (!line.endsWith(" slot") && !line.endsWith(" slots"))) {
                newLore.add(line);
                continue;
            }
            foundSlots = true;
            newLore.add(StringUtil.format("{0}{1} slot{2}", LORE_COLOR, slots, slots == 1 ? "" : "s"));
        }

        // There was no slot line to replace, so the count is added at the end of the lore.
        if (!foundSlots) {
            newLore.add(StringUtil.format("{0}{1} slot{2}", LORE_COLOR, slots, slots == 1 ? "" : "s"));
        }

        itemMeta.setLore(newLore);
        item.setItemMeta(itemMeta);
    }

    /**
     * On an item with no slot line, getSlots returns -1, which counts as 0, so this writes "1 slot".
     */
    public void incrementSlots(ItemStack item) {
        setSlots(item, Math.max(getSlots(item), 0) + 1);
    }

    public void decrementSlots(ItemStack item) {
        // Unlike incrementSlots, this does not clamp the -1 that getSlots returns when the slot
        // line is missing.
        setSlots(item, getSlots(item) - 1);
    }

    public void giveSlots(ItemStack item) {
        if (hasSlots(item)) {
            // it already has slots
            return;
        }

        // The upper bound for the slot count is itself a random draw with bounds 4 and 6.
        int slots = RandomUtil.getRandInt(2, RandomUtil.getRandInt(4, 6));
        ItemMeta itemMeta = item.getItemMeta();
        List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : new ArrayList<>();
        lore.add(StringUtil.format("{0}{1} slot{2}", LORE_COLOR, slots, slots == 1 ? "" : "s"));
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);
    }

    public boolean hasSlots(ItemStack item) {
        // True only for materials in the EVERYTHING list that already carry a parsable slot line.
        // giveSlots relies on this to avoid adding a second line.
        return MaterialList.EVERYTHING.hasMaterial(item.getType()) && getSlots(item) >= 0;
    }

    @Override
    public ItemStack createItem() {
        return new ItemBuilder(ITEM_MATERIAL).name(ITEM_NAME).lore(new String[] {
                "",
                "&fAdds +1 enchantment slot to",
                "&fany piece of equipment. ",
                "",
                "&7&oPlace this on an item to apply it.",
                ""
        });
    }

    @Override
    public boolean isItem(ItemStack item) {
        // Crystals from createItem start their lore with an empty line, so the first branch of the
        // lore test already matches them.
        return item.getType() == ITEM_MATERIAL && item.hasItemMeta() && item.getItemMeta().hasDisplayName() &&
                item.getItemMeta().getDisplayName().equals(ITEM_NAME) && item.getItemMeta().hasLore()
                && (item.getItemMeta().getLore().get(0).isEmpty() || item.getItemMeta().getLore().get(1).endsWith("Adds +1 enchantment slot to"));
    }

    @Override
    public boolean canApply(Player player, ItemStack item, ItemStack cursor) {
        if (!MaterialUtil.isEquipment(item)) {
            player.sendMessage(Enchants.prefix("&cYou can only place a &6&lSlot Crystal &con equipment."));
            return false;
        }

        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack item, ItemStack cursor) {
        incrementSlots(item);

        return true;
    }
}
