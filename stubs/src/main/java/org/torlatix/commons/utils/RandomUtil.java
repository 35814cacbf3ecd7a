// Stand-in for the torlatix commons library: org.torlatix.commons.utils.RandomUtil.
package org.torlatix.commons.utils;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomUtil {
    private RandomUtil() {
    }

    /** True with the given chance in percent (0 to 100). */
    public static boolean getChance(double percent) {
        return ThreadLocalRandom.current().nextDouble(100.0) < percent;
    }

    /** Uniform from min to max, both included. */
    public static int getRandInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /** Uniform in [min, max); equal bounds give min. */
    public static double getRandDouble(double min, double max) {
        return min + (max - min) * ThreadLocalRandom.current().nextDouble();
    }
}
