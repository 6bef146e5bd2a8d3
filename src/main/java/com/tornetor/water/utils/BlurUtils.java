package com.tornetor.water.utils;

/**
 * The same blur as the stars game's: BlurUtils.blur is inherited from it.
 */
public class BlurUtils extends com.tornetor.stars.utils.BlurUtils {
}
