/*
 * Builds random libGDX colors for stars, the space background and blue, red or green tints, each
 * call using a fresh Random. The three star variants share one two-way choice made by
 * RandomUtils.randomBooleanWithProbability with Constants.COLOR_DIFFERENT_PROBABILITY, and differ
 * only in how alpha is picked. The other four draw each channel from its own fixed range with full
 * opacity.
 */
package com.tornetor.stars.utils;

import com.badlogic.gdx.graphics.Color;

import java.util.Random;

public class ColorUtils
{

	public static Color getRandomColorStars()
	{
		Random rand = new Random();

		float r;
		float g;
		float b;

		// 0.2 of probability to have different color of main planet
		if (RandomUtils.randomBooleanWithProbability(Constants.COLOR_DIFFERENT_PROBABILITY))
		{

			// Each channel lands in 0.5 to 1.0, e.g. nextFloat 0.2 gives 0.6, so the channels vary
			// independently into pale tints.
			r = (rand.nextFloat() * 0.5f) + 0.5f;
			g = rand.nextFloat() * 0.5f + 0.5f;
			b = rand.nextFloat() * 0.5f + 0.5f;

		} else // 0.8 to have the same color overall
		{
			// Each channel here falls in 0.9 to 1.4; the libGDX Color constructor clamps channels
			// to 0..1, so nextFloat 0.4 gives 1.1, stored as 1.0, leaving a near-white star.
			r = (rand.nextFloat() * 0.5f) + 0.9f;
			g = rand.nextFloat() * 0.5f + 0.9f;
			b = rand.nextFloat() * 0.5f + 0.9f;
		}

		Color color = new Color(r, g, b, 1f);

		return color;
	}

	public static Color getRandomColorStarsAlpha()
	{
		Random rand = new Random();

		float r;
		float g;
		float b;

		// 0.2 of probability to have different color of main planet
		if (RandomUtils.randomBooleanWithProbability(Constants.COLOR_DIFFERENT_PROBABILITY))
		{

			r = (rand.nextFloat() * 0.5f) + 0.5f;
			g = rand.nextFloat() * 0.5f + 0.5f;
			b = rand.nextFloat() * 0.5f + 0.5f;

		} else // 0.8 to have the same color overall
		{
			r = (rand.nextFloat() * 0.5f) + 0.9f;
			g = rand.nextFloat() * 0.5f + 0.9f;
			b = rand.nextFloat() * 0.5f + 0.9f;
		}

		// Alpha is drawn uniformly from 0 to 1, anywhere from invisible to opaque.
		Color color = new Color(r, g, b, RandomUtils.randomInRange(0, 1.0f));

		return color;
	}

	public static Color getRandomColorStarsAlpha(float maxalpha)
	{
		Random rand = new Random();

		float r;
		float g;
		float b;

		// 0.2 of probability to have different color of main planet
		if (RandomUtils.randomBooleanWithProbability(Constants.COLOR_DIFFERENT_PROBABILITY))
		{

			r = (rand.nextFloat() * 0.5f) + 0.5f;
			g = rand.nextFloat() * 0.5f + 0.5f;
			b = rand.nextFloat() * 0.5f + 0.5f;

		} else // 0.8 to have the same color overall
		{
			r = (rand.nextFloat() * 0.5f) + 0.9f;
			g = rand.nextFloat() * 0.5f + 0.9f;
			b = rand.nextFloat() * 0.5f + 0.9f;
		}

		// With maxalpha 0.5 the alpha falls in 0 to 0.5; maxalpha 0 yields a fully transparent
		// color.
		Color color = new Color(r, g, b, RandomUtils.randomInRange(0, maxalpha));

		return color;
	}

	public static Color getRandomColorSpace()
	{
		Random rand = new Random();

		float r;
		float g;
		float b;

		// Channels stay below 0.1, 0.2 and 0.3, with blue the highest ceiling, giving dark bluish
		// tones.
		r = rand.nextFloat() * 0.1f;
		g = rand.nextFloat() * 0.2f;
		b = rand.nextFloat() * 0.3f;

		Color color = new Color(r, g, b, 1f);

		return color;
	}

	public static Color getRandomColorBlue()
	{
		Random rand = new Random();

		float r;
		float g;
		float b;

		r = rand.nextFloat() * 0.2f;
		g = rand.nextFloat() * 0.4f;
		b = rand.nextFloat() * 0.5f + 0.5f;

		Color color = new Color(r, g, b, 1f);

		return color;
	}

	public static Color getRandomColorRed()
	{
		Random rand = new Random();

		float r;
		float g;
		float b;

		r = rand.nextFloat() * 0.5f + 0.5f;
		g = rand.nextFloat() * 0.4f;
		b = rand.nextFloat() * 0.2f;

		Color color = new Color(r, g, b, 1f);

		return color;
	}

	public static Color getRandomColorGreen()
	{
		Random rand = new Random();

		float r;
		float g;
		float b;

		r = rand.nextFloat() * 0.5f;
		g = rand.nextFloat() * 0.4f + 0.5f;
		b = rand.nextFloat() * 0.2f;

		Color color = new Color(r, g, b, 1f);

		return color;
	}

}
