/*
 * Rounds doubles to fixed decimal places and converts doubles to and from dot-separated strings.
 */
package com.tornetor.stars.utils;

public class RoundUtils {
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		// 3.14159 with places 2 becomes 314.159, rounds to 314, then 3.14; ties round toward
		// positive infinity.
		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}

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
		// String.format uses the default locale, which may emit a comma; the replacement makes it
		// a dot.
		return String.format("%.2f", input).replaceAll(",", ".");
	}

	public static String getStringFromDoublePretty3(double input) {
		return String.format("%.3f", input).replaceAll(",", ".");
	}
}
