// Stand-in for the EnchantmentAPI framework: com.rit.sucy.service.ENameParser.
package com.rit.sucy.service;

import org.bukkit.ChatColor;

public class ENameParser {

    /** Text before the last space of a lore line, colour-stripped; null without a space. */
    public static String parseName(String lore) {
        String text = ChatColor.stripColor(lore).trim();
        int space = text.lastIndexOf(' ');
        return space < 0 ? null : text.substring(0, space);
    }

    /** Roman value of the last word of a lore line, 0 if it is not a numeral. */
    public static int parseLevel(String lore) {
        String text = ChatColor.stripColor(lore).trim();
        return ERomanNumeral.getValueOf(text.substring(text.lastIndexOf(' ') + 1));
    }
}
