// Stand-in for the torlatix commons library: org.torlatix.commons.utils.StringUtil.
package org.torlatix.commons.utils;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {
    private static final String CODES = "0123456789abcdefklmnor";
    private static final int LORE_WIDTH = 30;

    private StringUtil() {
    }

    /** Turns '&' + a colour/format code into '§' + that code (lower case); anything else is kept. */
    public static String color(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /** One left-to-right pass: {n} becomes String.valueOf(args[n]); {n} without an argument stays as is. */
    public static String format(String pattern, Object... args) {
        StringBuilder out = new StringBuilder(pattern.length());
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int close = c == '{' ? pattern.indexOf('}', i + 1) : -1;
            if (close > i + 1 && pattern.substring(i + 1, close).chars().allMatch(Character::isDigit)) {
                String digits = pattern.substring(i + 1, close);
                int index = digits.length() > 9 ? -1 : Integer.parseInt(digits);
                if (args != null && index >= 0 && index < args.length) {
                    out.append(String.valueOf(args[index]));
                    i = close + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    public static String colorFormat(String pattern, Object... args) {
        return color(format(pattern, args));
    }

    /** Removes colour codes, both '&' and '§' ones. */
    public static String strip(String text) {
        return color(text).replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    /** Word-wraps a description into lore lines of about LORE_WIDTH characters, each starting grey. */
    public static String[] formatLore(String text) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > LORE_WIDTH) {
                lines.add("&7" + line);
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        if (line.length() > 0) {
            lines.add("&7" + line);
        }
        return lines.toArray(new String[0]);
    }

    /** The digits of the text read as one number (e.g. "45%" or "Soul Gem [1234]"); -1 when there are none. */
    public static int stringToInt(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? -1 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Integer.parseInt, or -1 when the text is not an integer. */
    public static int tryParseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean isInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
