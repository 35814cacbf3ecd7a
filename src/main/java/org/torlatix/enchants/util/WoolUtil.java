/*
 * Turns a chat color, given either as a ChatColor or as a color-code string, into a wool data
 * value. The value is the color's position in a fixed list.
 */
package org.torlatix.enchants.util;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;

public class WoolUtil {
    private static final List<ChatColor> woolColors = Arrays.asList(ChatColor.WHITE, ChatColor.GOLD, ChatColor.LIGHT_PURPLE, ChatColor.AQUA,
            ChatColor.YELLOW, ChatColor.GREEN, ChatColor.LIGHT_PURPLE, ChatColor.DARK_GRAY, ChatColor.GRAY, ChatColor.DARK_AQUA,
            ChatColor.DARK_PURPLE, ChatColor.BLUE, ChatColor.RESET, ChatColor.DARK_GREEN, ChatColor.RED, ChatColor.BLACK);

    /**
     * Strips the section sign, ampersands and the o, l and k format letters. For example, "&l&6"
     * becomes "6", which looks up GOLD and gives 1. An empty string gives 0.
     */
    public static int convertChatColorToWoolData(String color) {
        if(color.isEmpty()) return 0;
        String value = color.replace(String.valueOf(ChatColor.COLOR_CHAR), "")
                .replace("&", "")
                .replace("o", "")
                .replace("l", "")
                .replace("k", "");
        return convertChatColorToWoolData(ChatColor.getByChar(value));

    }

    /**
     * Dark red folds into red (14) and dark blue into blue (11). A color absent from the list, or
     * null, gives -1.
     */
    public static int convertChatColorToWoolData(ChatColor color) {
        if(color == ChatColor.DARK_RED) color = ChatColor.RED;
        if(color == ChatColor.DARK_BLUE) color = ChatColor.BLUE;
        return woolColors.indexOf(color);
    }
}
