/*
 * Provides a scroll that marks an item as protected by adding a single white, bold PROTECTED lore
 * line. That marker line is the only state: hasScroll looks for it, canApply refuses an item that
 * already has it, tryToApply appends it, and removeFromItem takes it off through the same
 * updateLore helper.
 */
package org.torlatix.enchants.item.scroll;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;

public class WhiteScroll extends ApplicableItem {
    private final Material ITEM_MATERIAL = Material.EMPTY_MAP;
    private final String ITEM_NAME = StringUtil.color("&8» &a&lWhite Scroll &8«");
    /**
     * Built from ChatColor constants so that it matches the stored lore text exactly, since both
     * lookup and removal compare with equals.
     */
    private final String LORE_LINE = StringUtil.format("{0}{1}PROTECTED", ChatColor.WHITE, ChatColor.BOLD);

    public WhiteScroll() {
        super("White");
    }

    public static WhiteScroll get() {
        return ItemManager.whiteScroll();
    }

    public boolean hasScroll(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // An item with no meta or no lore counts as unprotected.
        return itemMeta != null &&
                itemMeta.hasLore() &&
                itemMeta.getLore().stream().anyMatch(line -> line.equals(LORE_LINE));
    }

    private void updateLore(ItemStack itemStack, boolean add) {
        // Add or remove protection from lore
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> lore = itemMeta.hasLore() ?
                itemMeta.getLore() : new ArrayList<>();
        if (add) {
            lore.add(LORE_LINE);
        } else {
            // List.remove(Object) drops only the first equal line and changes nothing when the
            // marker is absent, so removing from an unprotected item just writes back the same
            // lore.
            lore.remove(LORE_LINE);
        }
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
    }

    @Override
    public ItemStack createItem() {
        ItemBuilder itemBuilder = new ItemBuilder(ITEM_MATERIAL)
                .name(ITEM_NAME)
                .lore(
                        "",
                        "&fIf an enchantment book or scroll fails to",
                        "&fapply onto an item, this will prevent",
                        "&fthe item from being destroyed.",
                        " ",
                        "&7&oPlace this on an item to protect it.",
                        ""
                );
        ItemMeta meta = itemBuilder.getItemMeta();
        // Hides attribute lines from the scroll's tooltip.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemBuilder.setItemMeta(meta);
        return itemBuilder;
    }

    @Override
    public boolean isItem(ItemStack itemStack) {
        // The name is compared ignoring case. The lore check passes on an empty first line;
        // otherwise the second line must end with the description text, which is written with a
        // colour prefix.
        return itemStack.getType() == ITEM_MATERIAL &&
                itemStack.hasItemMeta() &&
                itemStack.getItemMeta().hasDisplayName() &&
                itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(ITEM_NAME) &&
                itemStack.getItemMeta().hasLore() && (
                itemStack.getItemMeta().getLore().get(0).isEmpty() ||
                        itemStack.getItemMeta().getLore().get(1).endsWith("If an enchantment book or scroll fails to"));
    }

    @Override
    public boolean canApply(Player player, ItemStack itemStack, ItemStack cursor) {
        if (hasScroll(itemStack)) {
            player.sendMessage(Enchants.prefix("&cThis item is already protected by a &a&lWhite Scroll&7."));
            return false;
        }

        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack itemStack, ItemStack cursor) {
        // Appending cannot fail, so this always returns true; only canApply keeps a second marker
        // off the item.
        updateLore(itemStack, true);
        return true;
    }

    @Override
    public void removeFromItem(ItemStack itemStack) {
        updateLore(itemStack, false);
    }
}
