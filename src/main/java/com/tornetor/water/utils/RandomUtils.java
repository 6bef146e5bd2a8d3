package com.tornetor.water.utils;

import com.tornetor.water.enums.EnvType;

import java.util.Random;

/**
 * randomInRange and randomBooleanWithProbability come from the stars game's RandomUtils.
 */
public class RandomUtils extends com.tornetor.stars.utils.RandomUtils {

    /**
     * Any EnvType, UNKNOWN included, with equal chance; WorldUtils.createEnv redraws what it
     * must not use.
     */
    public static EnvType getRandomEnvType() {
        EnvType[] types = EnvType.values();
        return types[new Random().nextInt(types.length)];
    }
}
