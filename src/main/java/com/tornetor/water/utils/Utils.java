/*
 * Numeric helpers: decimal rounding by scaling with a power of ten, and conversions between
 * doubles and strings that turn a comma into a dot.
 */
package com.tornetor.water.utils;

public class Utils {

    public static double round(double value, int places) {
        // Negative places would make the long factor 0.
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        // Example: round(1.239, 2) scales by 100 to 123.9, rounds to 124, then divides back to
        // 1.24.
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;
    }

    public static float round(float value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        long tmp = Math.round(value * factor);
        return (float) tmp / factor;
    }

    public static double getRoundedTo2(double input) {
        return round(input, 2);
    }

    public static double getRoundedTo3(double input) {
        return round(input, 3);
    }

    public static double getDoubleFromString(String input)
    {
        // Accepts comma decimals, so "3,5" parses as 3.5; text that is not a number throws
        // NumberFormatException.
        return Double.valueOf(input.replaceAll(",", "."));
    }

    public static String getStringFromDouble(double input)
    {
        return String.valueOf(input).replaceAll(",", ".");
    }

    public static String getStringFromDoublePretty2(double input) {
        // String.format follows the default locale, which may print a comma; replacing it gives
        // dot output, e.g. 3.14159 becomes "3.14".
        return String.format("%.2f", input).replaceAll(",", ".");
    }

    public static String getStringFromDoublePretty2(float input) {
        return String.format("%.2f", input).replaceAll(",", ".");
    }

    public static String getStringFromDoublePretty3(double input) {
        return String.format("%.3f", input).replaceAll(",", ".");
    }
}
