// Stand-in for the EnchantmentAPI framework: com.rit.sucy.service.ERomanNumeral.
package com.rit.sucy.service;

public class ERomanNumeral {

    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    public static String numeralOf(int value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            while (value >= VALUES[i]) {
                sb.append(NUMERALS[i]);
                value -= VALUES[i];
            }
        }
        return sb.toString();
    }

    /** Value of a well-formed numeral ("IV" -> 4), 0 for anything else. */
    public static int getValueOf(String numeral) {
        int total = 0;
        int rest = 0;
        for (int i = 0; i < NUMERALS.length; i++) {
            while (numeral.startsWith(NUMERALS[i], rest)) {
                total += VALUES[i];
                rest += NUMERALS[i].length();
            }
        }
        // Rejects leftovers and non-canonical forms such as "IIII" or "VX".
        return rest == numeral.length() && total > 0 && numeralOf(total).equals(numeral) ? total : 0;
    }
}
