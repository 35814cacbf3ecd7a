package org.torlatix.enchants.item.scroll;

import com.torlatix.commons.nbtapi.NBTItem;
import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;
import org.torlatix.enchants.struct.Rarity;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

public class BlackScroll extends ApplicableItem {

    private static final Material ITEM_MATERIAL = Material.INK_SACK;
    /**
     * isItem compares these names ignoring case, while isHeroic needs an exact match.
     */
    private static final String ITEM_NAME = StringUtil.color("&8» &c&lBlack Scroll &8«");
    private static final String ITEM_NAME_HEROIC = StringUtil.color("&8» &d&lHeroic&c&l Black Scroll &8«");

    public BlackScroll() {
        super("Black");
    }

    public static BlackScroll get() {
        return ItemManager.blackScroll();
    }

    public boolean isHeroic(ItemStack itemStack) {
        return itemStack.getItemMeta().getDisplayName().equals(ITEM_NAME_HEROIC);
    }

    public int getRate(ItemStack itemStack, boolean success) {
        return StringUtil.stringToInt(ChatColor.stripColor(itemStack.getItemMeta().getLore().get(success ? 0 : 1).split(" ")[0]));
    }

    public ItemStack getBlackScroll() {
        return getBlackScroll(false);
    }

    public ItemStack getBlackScroll(boolean heroic) {
        // Heroic scrolls roll 40..100 success and 1..50 destroy; plain ones roll 30..80 and
        // 1..100.
        if (heroic)
            return getBlackScroll(RandomUtil.getRandInt(40, 100), RandomUtil.getRandInt(1, 50), true);
        else
            return getBlackScroll(RandomUtil.getRandInt(30, 80), RandomUtil.getRandInt(1, 100), false);
    }

    /**
     * The two branches differ only in the display name; the lore order is what getRate and isItem
     * depend on.
     */
    public ItemStack getBlackScroll(int successRate, int destroyRate, boolean heroic) {
        NBTItem nbtItem;
        if (heroic) {
            nbtItem = new NBTItem(new ItemBuilder(ITEM_MATERIAL)
                    .name(ITEM_NAME_HEROIC)
                    .lore(
                            StringUtil.format("&a{0}% Success Rate", successRate),
                            StringUtil.format("&c{0}% Destroy Rate", destroyRate),
                            " ",
                            "&fIf this item succeeds, a random",
                            "&fenchant will be taken off. Otherwise,",
                            "&fit will be destroyed.",
                            " ",
                            "&7&oPlace this on an item to use it.",
                            ""
                    )
            );
        } else {
            nbtItem = new NBTItem(new ItemBuilder(ITEM_MATERIAL)
                    .name(ITEM_NAME)
                    .lore(
                            StringUtil.format("&a{0}% Success Rate", successRate),
                            StringUtil.format("&c{0}% Destroy Rate", destroyRate),
                            " ",
                            "&fIf this item succeeds, a random",
                            "&fenchant will be taken off. Otherwise,",
                            "&fit will be destroyed.",
                            " ",
                            "&7&oPlace this on an item to use it.",
                            ""
                    )
            );
        }
        // Tags the item with this scroll's getName() under "applicableItem" and returns the tagged
        // stack.
        nbtItem.setString("applicableItem", this.getName());
        return nbtItem.getItem();
    }

    @Override
    public ItemStack createItem() {
        return getBlackScroll();
    }

    @Override
    public boolean isItem(ItemStack itemStack) {
        // Besides the name, the first lore line must start green and end with "Success Rate", as
        // built in getBlackScroll.
        return itemStack.getType() == ITEM_MATERIAL && itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName() && (itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(ITEM_NAME) || itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(ITEM_NAME_HEROIC)) && itemStack.getItemMeta().hasLore() && itemStack.getItemMeta().getLore().get(0).startsWith(ChatColor.GREEN.toString()) && itemStack.getItemMeta().getLore().get(0).endsWith("Success Rate");
    }

    @Override
    public boolean canApply(Player player, ItemStack itemStack, ItemStack cursor) {
        isHeroic(cursor);
        Map<CustomEnchantment, Integer> enchants = EnchantmentAPI.getEnchantments(itemStack);
        // Only checks that some enchant exists; the Heroic filter that can still leave nothing is
        // applied in tryToApply.
        if (enchants.isEmpty()) {
            player.sendMessage(Enchants.prefix("This item does not have any enchants to remove."));
            return false;
        }
        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack itemStack, ItemStack cursor) {
        boolean heroic = isHeroic(cursor);
        // The expedition status of the target armor is passed on to the returned book.
        boolean expeditionEnchant = new NBTItem(itemStack).hasKey("expeditionArmor") || new NBTItem(itemStack).hasKey("expeditionArmorSet");

        Map<CustomEnchantment, Integer> enchantMap = EnchantmentAPI.getEnchantments(itemStack);
        // keySet is a view of enchantMap, so removeIf drops those entries from the map too; the
        // chosen enchant always survives, so enchantMap.get still finds its level.
        Set<CustomEnchantment> enchants = enchantMap.keySet();
        enchants.removeIf(enchant -> {
            EnchantType enchantType = EnchantType.fromName(enchant.name());
            // A plain scroll may not touch Heroic-rarity enchants, so they are removed from the
            // candidates.
            return enchantType.getRarity() == Rarity.HEROIC && !heroic;
        });
        if (enchants.isEmpty()) {
            player.sendMessage(Enchants.prefix("&cThere are no valid enchants you may blackscroll from this item."));
            return false;
        }
        int successRate = getRate(cursor, true);
        int destroyRate = getRate(cursor, false);

        // On a failed success roll a second roll against the destroy rate decides whether the item
        // is lost; both failure outcomes return true, the same as success.
        if (!RandomUtil.getChance(successRate)) {
            String displayName = MaterialList.fromItem(itemStack).getDisplayName().toLowerCase();
            if (RandomUtil.getChance(destroyRate)) {
                // An item with a White Scroll survives the destroy roll, and the White Scroll is
                // removed instead.
                if (WhiteScroll.get().hasScroll(itemStack)) {
                    player.sendMessage(Enchants.prefix(StringUtil.format("Your {0} would have been destroyed by your Black Scroll, but your White Scroll saved it. However, your White Scroll was destroyed in the process.", displayName)));
                    WhiteScroll.get().removeFromItem(itemStack);
                } else {
                    // Chooses "were" when the material name ends in "s", e.g. "leggings were
                    // destroyed".
                    player.sendMessage(Enchants.prefix(StringUtil.format("Your {0} {1} destroyed by your Black Scroll.", displayName, displayName.endsWith("s") ? "were" : "was")));
                    player.getInventory().remove(itemStack);
                    player.updateInventory();
                }
            } else {
                player.sendMessage(Enchants.prefix(StringUtil.format("The Black Scroll failed to apply on your {0}.", displayName)));
            }
            return true;
        }

        // Copies the set into a list so a uniform random index can pick one enchant.
        CustomEnchantment randomEnchant = new ArrayList<>(enchants).get(RandomUtil.getRandInt(0, enchants.size() - 1));

        randomEnchant.removeFromItem(itemStack);
        // The book keeps the removed enchant's level from the map and takes the scroll's own
        // success and destroy rates.
        PlayerUtils.giveOrDropProtectedItem(player, ItemManager.enchantBook().getEnchantBook((InfusedEnchant) randomEnchant, enchantMap.get(randomEnchant), successRate, destroyRate, expeditionEnchant), -1);
        // The stat tracker on the item is invalidated once its enchants have changed.
        StatTrackerScroll.get().invalidate(itemStack);

        return true;
    }


}
