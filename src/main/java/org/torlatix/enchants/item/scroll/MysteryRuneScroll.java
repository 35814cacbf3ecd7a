/*
 * Builds a nether-star rune that lists a set of enchants with success and destroy ranges, and
 * turns it into one enchant book at random. createItem writes the enchant list under the
 * mysteryRune NBT key and rolls one success and one fail value from the given ranges. getBook
 * later reads the list back, picks one entry, and builds a book with those stored rates. Because
 * the rates are rolled once at creation, every book from a given rune carries the same numbers.
 * isItem finds runes by the NBT key alone, not by name or lore.
 */
package org.torlatix.enchants.item.scroll;

import com.torlatix.commons.nbtapi.NBTItem;
import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.service.ERomanNumeral;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.struct.Rarity;
import org.torlatix.enchants.util.RandomUtil;

public class MysteryRuneScroll {

    /**
     * The lore shows the full ranges, for example 60 - 80% SUCCESS, but the item stores a single
     * value rolled from each range, such as 71.
     */
    public static ItemStack createItem(Map<CustomEnchantment, Integer> enchants, int successMin, int successMax, int failMin, int failMax) {
        ItemBuilder builder = new ItemBuilder(Material.NETHER_STAR);
        builder.name("&8» &f&lMystery Rune &8«");
        builder.lore("&7This holds a collection of enchants");
        builder.lore("&7from which a mystery enchant will");
        builder.lore("&7be bestowed upon the collector.");
        builder.lore("");
        builder.lore("&f&lAPPLY RATES");
        builder.lore("&a" + successMin + " - " + successMax + "% SUCCESS");
        builder.lore("&c" + failMin + " - " + failMax + "% DESTROY");
        builder.lore("");
        builder.lore("&f&lENCHANTS");
        // Enchants are stored as "name@level" entries joined by ';'
        List<String> serial = new ArrayList<>();
        for(Map.Entry<CustomEnchantment, Integer> entry : enchants.entrySet()) {
            // Each entry is shown in the colour of its enchant's rarity, with its level as a Roman
            // numeral.
            Rarity rarity = EnchantType.fromName(entry.getKey().name()).getRarity();
            builder.lore(rarity.getColor() + entry.getKey().name() + " " + ERomanNumeral.numeralOf(entry.getValue()));
            // For example, an enchant named Lifesteal at level 3 becomes Lifesteal@3, and two
            // entries join as Lifesteal@3;Other@1.
            serial.add(entry.getKey().name() + '@' + entry.getValue());
        }
        builder.glow();
        NBTItem nbtItem = new NBTItem(builder);
        nbtItem.setString("mysteryRune", serializeList(serial));
        nbtItem.setInteger("mysterySuccess", RandomUtil.getRandInt(successMin, successMax));
        nbtItem.setInteger("mysteryFail", RandomUtil.getRandInt(failMin, failMax));
        return nbtItem.getItem();
    }

    public static boolean isItem(ItemStack cursor) {
        // Null and air are rejected before an NBT wrapper is built.
        if(cursor == null || cursor.getType().equals(Material.AIR)) return false;
        return new NBTItem(cursor).hasKey("mysteryRune");
    }

    public static ItemStack getBook(Player player, ItemStack item) {
        // Returns null when the item is not a rune, its list is empty, or the chosen name matches
        // no EnchantType. The message is only sent once a book is about to be returned.
        if(!isItem(item)) return null;
        NBTItem nbtItem = new NBTItem(item);
        List<String> serial = deserializeList(nbtItem.getString("mysteryRune"));
        if(serial.isEmpty()) return null;
        // Each entry has an equal chance, and the stored level decides the book's level.
        String selected = serial.get(RandomUtil.getRandInt(0, serial.size() -1));
        String enchantName = selected.split("@")[0];
        int level = Integer.parseInt(selected.split("@")[1]);
        EnchantType enchantType = EnchantType.fromName(enchantName);
        if(enchantType == null) return null;
        player.sendMessage(Enchants.prefix("You have discovered a '" + enchantType.getDisplay() + " " + ERomanNumeral.numeralOf(level) + "&7' Rune!"));
        return EnchantBook.get().getEnchantBook(enchantType.getEnchant(), level, nbtItem.getInteger("mysterySuccess"), nbtItem.getInteger("mysteryFail"), false);
    }

    private static String serializeList(List<String> list) {
        return String.join(";", list);
    }

    /**
     * Returns an empty list for a missing or empty tag, so getBook can stop on isEmpty instead of
     * getting a list holding one blank entry.
     */
    private static List<String> deserializeList(String serialized) {
        if(serialized == null || serialized.isEmpty()) return new ArrayList<>();
        return Arrays.asList(serialized.split(";"));
    }

}
