package org.torlatix.enchants.util;

public class MathUtil {

    /**
     * Maps value linearly from min..max onto minAllowed..maxAllowed, rounding down; with 1..5 onto
     * 3..5, 1 gives 3, 3 gives 4 and 5 gives 5.
     */
    public static int scaleBetween(int value, int minAllowed, int maxAllowed, int min, int max) {
        // Multiplying before dividing keeps integer division from dropping the fraction. min equal
        // to max divides by zero and throws ArithmeticException.
        return (maxAllowed - minAllowed) * (value - min) / (max - min) + minAllowed;
    }
}
