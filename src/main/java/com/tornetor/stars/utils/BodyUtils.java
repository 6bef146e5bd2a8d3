/*
 * Declares an empty utility class with no fields or methods.
 */
package com.tornetor.stars.utils;

public class BodyUtils {

}
