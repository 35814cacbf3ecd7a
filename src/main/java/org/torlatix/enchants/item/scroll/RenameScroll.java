/*
 * Creates and recognises the name-tag rename scroll, and reports whether a player carries the
 * renaming_pending or renaming_confirming metadata keys. Setting and clearing those keys happens
 * outside these methods.
 */
package org.torlatix.enchants.item.scroll;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.StringUtil;

public class RenameScroll {

    /**
     * Public and not final. isPending and isConfirming use their own string literals, so changing
     * these fields does not change what those methods check.
     */
    public static String METADATA_PENDING = "renaming_pending";
    public static String METADATA_CONFIRMING = "renaming_confirming";

    private static final Material ITEM_MATERIAL = Material.NAME_TAG;
    private static final String ITEM_NAME = StringUtil.color("&8» &b&lRename Scroll &8«");

    public static ItemStack getRenameScroll() {
        return new ItemBuilder(ITEM_MATERIAL).name(ITEM_NAME).lore("",
                "&fUse this scroll to rename any item",
                "&fof your choosing.", " ",
                "&7&oRight click me to begin the",
                "&7&orenaming process.", " ");
    }

    /**
     * Matching needs an exact display name, including case, and a first lore line that is empty or
     * a single space. getRenameScroll writes an empty first line.
     */
    public static boolean isRenameScroll(ItemStack itemStack) {
        return itemStack != null
                && itemStack.getType() == ITEM_MATERIAL
                && itemStack.hasItemMeta()
                && itemStack.getItemMeta().hasDisplayName() && itemStack.getItemMeta().getDisplayName().equals(ITEM_NAME)
                && itemStack.getItemMeta().hasLore() && (itemStack.getItemMeta().getLore().get(0).isEmpty() || itemStack.getItemMeta().getLore().get(0).equals(" "));
    }

    public static boolean isPending(Player player) {
        return player.hasMetadata("renaming_pending");
    }

    public static boolean isConfirming(Player player) {
        return player.hasMetadata("renaming_confirming");
    }

}
