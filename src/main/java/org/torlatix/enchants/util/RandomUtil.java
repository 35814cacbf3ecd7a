package org.torlatix.enchants.util;

/**
 * Hands each roll on to the commons RandomUtil. Chances are percentages from 0 to 100.
 */
public class RandomUtil {

    public static boolean getChance(double percent) {
        // A chance of 10 is one in ten.
        return org.torlatix.commons.utils.RandomUtil.getChance(percent);
    }

    /**
     * Both bounds are inclusive, so (0, size - 1) picks any index of a list.
     */
    public static int getRandInt(int min, int max) {
        return org.torlatix.commons.utils.RandomUtil.getRandInt(min, max);
    }

    public static double getRandDouble(double min, double max) {
        return org.torlatix.commons.utils.RandomUtil.getRandDouble(min, max);
    }
}
