package org.torlatix.enchants.item.pouch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.struct.Rarity;
import org.torlatix.enchants.util.RandomUtil;

public class EnchantPouch {

    private static final Material ITEM_MATERIAL = Material.GLASS_BOTTLE;
    /**
     * Matched against EnchantType.getName() in getPouchLoot, and any match is left out of the
     * pool; Arrays.asList gives a fixed-size list, so add or remove on it throws.
     */
    public static List<String> excludedEnchants = Arrays.asList("Spectral", "Natures Wrath", "Phoenix", "Rogue", "Planetary Deathbringer", "Omni Judgement", "Killstreak", "Shadow Assassin", "Allergy", "Cursed Mark", "Ghostbuster", "Halloweenify", "Godly Health Boost", "Kingslayer", "Mjolnir", "Pyromaniac", "Rot And Decay", "Chef");

    public static boolean isEnchantPouch(ItemStack itemStack) {
        return itemStack.getType() == ITEM_MATERIAL && itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName() && itemStack.getItemMeta().getDisplayName().endsWith("Rune Pouch") && itemStack.getItemMeta().hasLore() && itemStack.getItemMeta().getLore().get(1).contains("A pouch") && itemStack.getItemMeta().getLore().get(1).contains(" holds a random");
    }

    public static Rarity getRarity(ItemStack itemStack) {
        String displayName = itemStack.getItemMeta().getDisplayName();
        // The Halloween name carries no rarity, so null is returned here, and getPouchLoot treats
        // null as the Halloween pool.
        if (displayName.contains("Halloween")) {
            return null;
        }
        // Picks the first rarity in values() order whose color code prefixes the name; a name
        // matching none also yields null, which getPouchLoot treats as Halloween too.
        return Arrays.stream(Rarity.values()).filter(rarity -> displayName.startsWith(rarity.getColor().toString())).findFirst().orElse(null);
    }


    public static ItemStack getEnchantPouch( Rarity rarity) {
        String displayName;
        if (rarity != null) {
            // The color goes first because getRarity identifies the pouch by that prefix.
            displayName = rarity.getColor() + ChatColor.BOLD.toString() + rarity.getName();
        } else {
            displayName = StringUtil.color("&6&lHalloween");
        }

        ItemBuilder itemBuilder = new ItemBuilder(ITEM_MATERIAL)
                .name(displayName + " &7Rune Pouch")
                .lore(
                        "",
                        "&fA pouch which holds a random",
                        "&fassortment of " + (rarity != null ? ChatColor.BOLD.toString() + rarity.getColor() + rarity.getName() : displayName),
                        "&fenchantment runes.",
                        "",
                        "&7&oRight click me to gain",
                        "&7&oyour enchantment runes.",
                        ""
                );
        // The builder is itself the returned ItemStack, so the edited meta is written back onto it
        // before returning.
        ItemMeta meta = itemBuilder.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemBuilder.setItemMeta(meta);
        return itemBuilder;
    }

    public static List<ItemStack> getPouchLoot(Rarity rarity) {
        if (rarity == null) {
            // The Halloween pool holds Ice Aspect alone, so every Halloween pouch gives its book.
            EnchantType halloweenEnchant = EnchantType.ICE_ASPECT;
            return Collections.singletonList(EnchantBook.get().getEnchantBook(halloweenEnchant.getEnchant(), RandomUtil.getRandInt(1, halloweenEnchant.getEnchant().getMaxLevel())));
        }

        // Draws how many books to give; Cursed and Heroic pouches are pinned to one book on the
        // next line.
        int count = RandomUtil.getRandInt(1, 3);
        if (rarity == Rarity.CURSED || rarity == Rarity.HEROIC) count = 1;

        // Keeps only enabled enchants of this rarity that are not excluded by name; the list must
        // accept adds because the Expedition branch appends to it.
        List<EnchantType> enchantTypes = EnchantType.fromRarity(rarity).stream().filter(enchantType -> !enchantType.isEnchantDisabled() && !excludedEnchants.contains(enchantType.getName())).collect(Collectors.toList());
        // Expedition pouches also pull expedition-flagged enchants from every rarity, without the
        // disabled or excluded checks; an enchant already in the pool is added again and so
        // becomes twice as likely to be drawn.
        if (rarity == Rarity.EXPEDITION) {
            for (Rarity anyRarity : Rarity.values()) {
                for (EnchantType enchantType : EnchantType.fromRarity(anyRarity)) {
                    if (enchantType.getEnchant().getInfo().expeditionEnchant()) {
                        enchantTypes.add(enchantType);
                    }
                }
            }
        }
        // Returns before indexing so an empty pool never reaches get(0..size-1).
        if (enchantTypes.isEmpty()) return Collections.emptyList();

        List<ItemStack> loot = new ArrayList<>();
        IntStream.range(0, count).forEach(i -> {
            // Draws with replacement, so one pouch can give the same enchant more than once.
            EnchantType enchantType = enchantTypes.get(RandomUtil.getRandInt(0, enchantTypes.size() - 1));
            // A disabled enchant that came in through the Expedition branch gives no book, so the
            // list can hold fewer than count books.
            if (!enchantType.isEnchantDisabled()) {
                InfusedEnchant infusedEnchant = enchantType.getEnchant();
                // Cursed and Heroic books get a random level from 1 to the max; every other rarity
                // always gives the max level.
                int level = rarity == Rarity.CURSED || rarity == Rarity.HEROIC ? RandomUtil.getRandInt(1, infusedEnchant.getInfo().maxLevel()) : infusedEnchant.getInfo().maxLevel();
                // The success and destroy rates are rolled independently, e.g. 20..95 and 1..100,
                // and travel with the book.
                int successRate = RandomUtil.getRandInt(20, 95);
                int destroyRate = RandomUtil.getRandInt(1, 100);
                // Only the Expedition rarity marks its books with the expedition flag.
                if (rarity == Rarity.EXPEDITION) {
                    loot.add(EnchantBook.get().getEnchantBook(infusedEnchant, level, successRate, destroyRate, true));
                } else {
                    loot.add(EnchantBook.get().getEnchantBook(infusedEnchant, level, successRate, destroyRate, false));
                }
            }
        });
        return loot;
    }


}
