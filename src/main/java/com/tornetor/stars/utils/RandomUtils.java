package com.tornetor.stars.utils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class RandomUtils
{
	// Seeds the generator with a scrambled System.nanoTime() value.
	public static float starsRandomInRange(float min, float max)
	{
		// Reseeded every call, so calls with equal nanoTime readings return the same value.
		Random random = new Random(randomLong(System.nanoTime()));
		float range = max - min;
		float shifted = (random.nextFloat() * range) + min;
		return shifted;
	}

	/* xorshift step: spreads close seeds far apart. */
	public static long randomLong(long x)
	{
		long l = x ^ (x << 21);
		l ^= (l >>> 35);
		return l ^ (l << 4);
	}

	// generate random float32 number in range
	public static float randomInRange(float min, float max)
	{

		float range;
		float value;
		Random random = new Random();

		range = max - min;

		// try to use more precise generator if available
		try
		{
			SecureRandom better_random = SecureRandom.getInstance("AESCounterRNG");
			value = (better_random.nextFloat() * range);
		}
		// fall back to Random when the AESCounterRNG provider is missing
		catch (NoSuchAlgorithmException e)
		{
			value = (random.nextFloat() * range);
		}

		// Result lies in [min, max); min greater than max is not rejected and gives (max, min].
		value += min;

		return value;

	}

	public static boolean randomBooleanWithProbability(float probability)
	{
		float rnd;
		Random random = new Random();

		// try to use more precise generator if available
		try
		{
			SecureRandom better_random = SecureRandom.getInstance("AESCounterRNG");
			rnd = better_random.nextFloat();
		}
		// fall back to Random when the AESCounterRNG provider is missing
		catch (NoSuchAlgorithmException e)
		{
			rnd = random.nextFloat();
		}

		// True when rnd lands in the top probability share of [0, 1): 0.2 needs rnd >= 0.8; 0 is
		// never true, 1 always.
		if (rnd >= (1.0 - probability))
		{
			return true;
		} else
		{
			return false;
		}

	}
}
