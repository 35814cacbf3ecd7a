/*
 * Defines the shard item that puts Depth Strider III on boots through the ApplicableItem methods.
 * createItem builds the shard stack and isItem recognizes one. canApply rejects items that are not
 * boots and boots that already have the enchant. tryToApply repeats neither check: it writes the
 * enchant and invalidates the stat tracker on the target. The shared instance comes from
 * ItemManager through get().
 */
package org.torlatix.enchants.item.shard;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;
import org.torlatix.enchants.item.scroll.StatTrackerScroll;
import org.torlatix.enchants.util.material.MaterialList;

public class DepthStriderShard extends ApplicableItem {

    /**
     * The type and the colored name are what isItem matches, so changing either one stops shards
     * players already hold from being recognized.
     */
    private final Material ITEM_MATERIAL = Material.PRISMARINE_SHARD;
    private final String ITEM_NAME = StringUtil.color("&8» &5&lDepth Strider Shard &8«");


    public DepthStriderShard() {
        super("DepthShard");
    }

    public static DepthStriderShard get() {
        return ItemManager.depthShard();
    }

    @Override
    public ItemStack createItem() {
        ItemBuilder builder = new ItemBuilder(ITEM_MATERIAL)
                .name(ITEM_NAME)
                .lore("",
                        "&fApplies &f&nDepth Strider&f to any",
                        "&fpair of boots.",
                        " ",
                        "&7&oPlace this on boots to apply it.",
                        "");

        ItemMeta meta = builder.getItemMeta();
        // Hides the attribute lines in the shard's tooltip.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        builder.setItemMeta(meta);

        // ItemBuilder is itself an ItemStack, so the builder is returned directly once its meta
        // carries the flag.
        return builder;
    }

    @Override
    public boolean isItem(ItemStack item) {
        // An item counts as a shard when its type and exact colored name match and its lore either
        // opens with an empty line, as createItem writes it, or has "pair of boots." as its third
        // line. The third line is read only when the first line is not empty.
        return item.getType() == ITEM_MATERIAL &&
                item.hasItemMeta() &&
                item.getItemMeta().hasDisplayName() &&
                item.getItemMeta().getDisplayName().equals(ITEM_NAME) &&
                item.getItemMeta().hasLore() &&
                (item.getItemMeta().getLore().get(0).isEmpty()
                        || item.getItemMeta().getLore().get(2).equals("pair of boots."));
    }

    @Override
    public boolean canApply(Player player, ItemStack item, ItemStack cursor) {
        // Each failed check messages the player and returns false. The boots check runs first, so
        // an item that is not boots gets only that message.
        if (!MaterialList.BOOTS.hasMaterial(item.getType())) {
            player.sendMessage(Enchants.prefix("&cThis item can only be applied to boots."));
            return false;
        }

        if (item.containsEnchantment(Enchantment.DEPTH_STRIDER)) {
            player.sendMessage(Enchants.prefix("&cThis item already has Depth Strider applied to it."));
            return false;
        }

        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack item, ItemStack cursor) {
        ItemMeta meta = item.getItemMeta();
        // Adds level 3 with the level restriction ignored. No boots or duplicate check happens
        // here, so this relies on canApply having passed.
        meta.addEnchant(Enchantment.DEPTH_STRIDER, 3, true);
        item.setItemMeta(meta);
        // The stat tracker scroll invalidates the boots only after the new meta is set, and the
        // method then reports success in every case.
        StatTrackerScroll.get().invalidate(item);
        return true;
    }
}
