/*
 * Small numeric helpers: strict range checks, clamping, and converting an integer in hundredths to
 * a float.
 */
package co.solderel.android.foodout.util;

public final class Num {

    /**
     * Both bounds are excluded, so between(5, 5, 10) is false.
     */
    public static boolean between(final int num, final int lower, final int upper) {
        return num > lower && num < upper;
    }

    public static boolean between(final float num, final float lower, final float upper) {
        return num > lower && num < upper;
    }

    public static float clamp(final float num, final float lower, final float upper) {
        return Math.max(lower, Math.min(upper, num));
    }

    public static float intToFloat(final int input) {
        // Divides by 100, so 250 becomes 2.5.
        return input / 100f;
    }
}
