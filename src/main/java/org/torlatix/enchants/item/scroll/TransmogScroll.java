package org.torlatix.enchants.item.scroll;

import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;

public class TransmogScroll extends ApplicableItem {
    /**
     * The parameters are swapped (o2, o1), so o1 is the second argument. The TreeMap uses this
     * comparator for key equality, so enchants that compare as 0 collapse to one entry.
     */
    public static Comparator<CustomEnchantment> ENCHANTMENT_COMPARATOR = (o2, o1) -> {
        if (o1 instanceof InfusedEnchant &&
                o2 instanceof InfusedEnchant) {
            InfusedEnchant enchantOne = (InfusedEnchant) o1;
            InfusedEnchant enchantTwo = (InfusedEnchant) o2;
            EnchantType typeOne = EnchantType.fromName(enchantOne.name());
            EnchantType typeTwo = EnchantType.fromName(enchantTwo.name());

            // Compare rarity and invert the result
            int rarityComparison = Integer.compare(typeTwo.getRarity().ordinal(), typeOne.getRarity().ordinal());

            // If rarity is equal, compare alphabetically
            // Inverse the secondary sort
            return rarityComparison == 0 ? -enchantTwo.name().compareTo(enchantOne.name()) : rarityComparison;
        }
        // An enchant that is not an InfusedEnchant sorts before every InfusedEnchant, so, reapplied
        // first, its line ends up below theirs (addToItem puts each line on top); among such
        // enchants the name decides, so in the TreeMap no enchant replaces another.
        if (o1 instanceof InfusedEnchant || o2 instanceof InfusedEnchant) return o1 instanceof InfusedEnchant ? -1 : 1;
        return o1.name().compareTo(o2.name());
    };

    private final Material ITEM_MATERIAL = Material.PAPER;
    private final String ITEM_NAME = StringUtil.color("&8» &b&lTransmog Scroll &8«");

    public TransmogScroll() {
        super("Transmog");
    }

    public static TransmogScroll get() {
        return ItemManager.transmogScroll();
    }

    @Override
    public ItemStack createItem() {
        return new ItemBuilder(ITEM_MATERIAL)
                .name(ITEM_NAME)
                .lore(
                        "",
                        "&fThis scroll will rearrange the",
                        "&forder of the applied enchants",
                        "&fby their rarity.",
                        " ",
                        "&7&oPlace this on an item to use it.",
                        ""
                );
    }

    @Override
    public boolean isItem(ItemStack itemStack) {
        return itemStack.getType() == ITEM_MATERIAL &&
                itemStack.hasItemMeta() &&
                itemStack.getItemMeta().hasDisplayName() &&
                itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(ITEM_NAME) &&
                itemStack.getItemMeta().hasLore() && (
                itemStack.getItemMeta().getLore().get(0).isEmpty() ||
                        itemStack.getItemMeta().getLore().get(1).endsWith("This scroll will rearrange the"));
    }

    @Override
    public boolean canApply(Player player, ItemStack itemStack, ItemStack cursor) {
        // Checks if the item has enchants
        if (EnchantmentAPI.getEnchantments(itemStack).isEmpty()) {
            player.sendMessage(Enchants.prefix("&cYou must have enchants on this item in order to use this &b&lTransmog Scroll&7."));
            return false;
        }

        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack itemStack, ItemStack cursor) {
        // Order the enchants
        Map<CustomEnchantment, Integer> enchants = EnchantmentAPI.getEnchantments(itemStack);
        // Sorting happens through the comparator, which treats no two enchants as equal, so every
        // enchant is reapplied.
        TreeMap<CustomEnchantment, Integer> newEnchants = new TreeMap<>(ENCHANTMENT_COMPARATOR);
        newEnchants.putAll(enchants);

        // Remove the enchants from the item
        EnchantmentAPI.removeEnchantments(itemStack);

        // Reinsert back into new order
        for (Map.Entry<CustomEnchantment, Integer> entry : newEnchants.entrySet()) {
            CustomEnchantment enchant = entry.getKey();
            int level = entry.getValue();
            enchant.addToItem(itemStack, level);
        }

        // Read out the names
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null &&
                itemMeta.hasDisplayName()) {

            // Remove existing enchant lore numbers
            boolean neatWrapped = false;
            String displayName = itemMeta.getDisplayName();
            if (displayName.contains("[") &&
                    displayName.contains("]")) {
                // Cuts off before the space
                String beginning = displayName.substring(0, Math.max(0, displayName.indexOf("[") - 4));
                if (displayName.endsWith("]")) {
                    displayName = beginning.trim();
                } else {
                    // Cuts off after the space
                    displayName = beginning + displayName.substring(Math.min(displayName.indexOf("]") + 1, displayName.length() - 1)).trim();
                }
            }
            if (displayName.contains(") && displayName.endsWith(")) {
                neatWrapped = true;
                displayName = displayName.substring(4, displayName.length() - 4).trim();
            }

            // Set new transmog number
            // &r is reset
            displayName += StringUtil.colorFormat(" &d&l[&b&l&n{0}&r&d&l]", newEnchants.size());
            if (neatWrapped) {
                displayName = StringUtil.colorFormat("{0}", displayName);
            }

            // Update the display name
            itemMeta.setDisplayName(displayName);
            itemStack.setItemMeta(itemMeta);
            // Reapplying enchants rewrites the lore, which can shift the stat tracker's lines, so
            // its cached indexes are cleared.
            StatTrackerScroll.get().invalidate(itemStack);
            return true;
        }

        // Items with no display name keep their reordered enchants and get no count suffix; their
        // lore was rewritten all the same.
        StatTrackerScroll.get().invalidate(itemStack);
        return true;
    }
}
