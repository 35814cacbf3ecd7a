package org.torlatix.enchants.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    /**
     * Rounds half up to the given number of decimal places, e.g. (2.345, 2) gives 2.35.
     */
    public static double round(double value, int places) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 2.345 rounds up rather
        // than from its binary value just below.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
