/*
 * Provides the same rounding and dot-separated formatting helpers as RoundUtils, plus float
 * overloads for rounding and two-decimal formatting.
 */
package com.tornetor.stars.utils;

public class Utils {
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}

	public static float round(float value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		// round(2.567f, 1) scales to about 25.67, Math.round(float) gives the int 26, which widens
		// to long and divides back to 2.6f.
		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (float) tmp / factor;
	}

	/**
	 * A double argument resolves to the double overload of round.
	 */
	public static double getRoundedTo2(double input) {
		return round(input, 2);
	}

	public static double getRoundedTo3(double input) {
		return round(input, 3);
	}

	public static double getDoubleFromString(String input) {
		return Double.valueOf(input.replaceAll(",", "."));
	}

	public static String getStringFromDouble(double input) {
		return String.valueOf(input).replaceAll(",", ".");
	}

	public static String getStringFromDoublePretty2(double input) {
		return String.format("%.2f", input).replaceAll(",", ".");
	}

	/**
	 * A float argument is boxed and printed with two decimals, e.g. 1.5f gives "1.50".
	 */
	public static String getStringFromDoublePretty2(float input) {
		return String.format("%.2f", input).replaceAll(",", ".");
	}

	public static String getStringFromDoublePretty3(double input) {
		return String.format("%.3f", input).replaceAll(",", ".");
	}
}
