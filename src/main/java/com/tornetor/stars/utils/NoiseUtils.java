package com.tornetor.stars.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import java.util.Random;

/**
 * Noise grids and the nebula pixmaps made from them. A grid is indexed [x][y]; its pixmap has one
 * pixel per cell.
 */
public class NoiseUtils
{

	// A width x height grid of random values in [0, 1); the width is cut to whole cells.
	public static float[][] GenerateWhiteNoise(float width, int height)
	{
		Random random = new Random();
		float[][] noise = new float[(int) width][height];

		for (int i = 0; i < noise.length; i++)
		{
			for (int j = 0; j < height; j++)
			{
				noise[i][j] = random.nextFloat();
			}
		}

		return noise;
	}

	// The base sampled every 2^octave cells and blended bilinearly in between, wrapping at the
	// edges.
	private static float[][] GenerateSmoothNoise(float[][] baseNoise, int octave)
	{
		int width = baseNoise.length;
		int height = baseNoise[0].length;
		float[][] smoothNoise = new float[width][height];

		int samplePeriod = 1 << octave;
		float sampleFrequency = 1f / samplePeriod;

		for (int i = 0; i < width; i++)
		{
			int i0 = (i / samplePeriod) * samplePeriod;
			int i1 = (i0 + samplePeriod) % width;
			float horizontalBlend = (i - i0) * sampleFrequency;

			for (int j = 0; j < height; j++)
			{
				int j0 = (j / samplePeriod) * samplePeriod;
				int j1 = (j0 + samplePeriod) % height;
				float verticalBlend = (j - j0) * sampleFrequency;

				float top = Interpolate(baseNoise[i0][j0], baseNoise[i1][j0], horizontalBlend);
				float bottom = Interpolate(baseNoise[i0][j1], baseNoise[i1][j1], horizontalBlend);
				smoothNoise[i][j] = Interpolate(top, bottom, verticalBlend);
			}
		}

		return smoothNoise;
	}

	private static float Interpolate(float x0, float x1, float alpha)
	{
		return x0 * (1 - alpha) + alpha * x1;
	}

	// Octaves 0..octaveCount-1 of the base, each coarser one weighing twice the next finer one,
	// then normalised to [0, 1].
	public static float[][] GeneratePerlinNoise(float[][] baseNoise, int octaveCount)
	{
		int width = baseNoise.length;
		int height = baseNoise[0].length;
		float[][] perlinNoise = new float[width][height];
		float persistance = 0.5f;
		float amplitude = 1f;

		for (int octave = octaveCount - 1; octave >= 0; octave--)
		{
			float[][] smoothNoise = GenerateSmoothNoise(baseNoise, octave);
			amplitude *= persistance;

			for (int i = 0; i < width; i++)
			{
				for (int j = 0; j < height; j++)
				{
					perlinNoise[i][j] += smoothNoise[i][j] * amplitude;
				}
			}
		}

		// Stretch the blend to fill [0, 1], so every grid has dark gaps and bright clouds.
		float min = 1f;
		float max = 0f;
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				min = Math.min(min, perlinNoise[i][j]);
				max = Math.max(max, perlinNoise[i][j]);
			}
		}
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				perlinNoise[i][j] = (perlinNoise[i][j] - min) / (max - min);
			}
		}

		return perlinNoise;
	}

	/**
	 * An opaque layer shading each cell from `from` to `to` by t = noise^exponent: a larger exponent
	 * leaves more of the layer dark and the clouds smaller. Cells with t under threshold stay
	 * `from`.
	 */
	public static Pixmap GradientPixmap(Color from, Color to, float[][] noise, float threshold, float exponent)
	{
		return ShadedPixmap(from, to, noise, threshold, exponent, 1f, 1f, false);
	}

	/**
	 * A see-through layer to lay over others: as GradientPixmap, but each cell's alpha also runs
	 * from minAlpha to maxAlpha with t, so the layers add up where their clouds are dense. Cells
	 * with t under threshold are fully transparent.
	 */
	public static Pixmap GradientPixmapSumAlpha(Color from, Color to, float[][] noise, float threshold, float exponent,
			float minAlpha, float maxAlpha)
	{
		return ShadedPixmap(from, to, noise, threshold, exponent, minAlpha, maxAlpha, true);
	}

	private static Pixmap ShadedPixmap(Color from, Color to, float[][] noise, float threshold, float exponent,
			float minAlpha, float maxAlpha, boolean clearBelowThreshold)
	{
		Pixmap pixmap = new Pixmap(noise.length, noise[0].length, Pixmap.Format.RGBA8888);
		// Write the colours as they are rather than blending them onto the empty pixmap.
		pixmap.setBlending(Pixmap.Blending.None);
		Color color = new Color();

		for (int i = 0; i < noise.length; i++)
		{
			for (int j = 0; j < noise[i].length; j++)
			{
				float t = (float) Math.pow(noise[i][j], exponent);
				if (t < threshold)
				{
					color.set(from);
					if (clearBelowThreshold)
					{
						color.a = 0f;
					}
				} else
				{
					color.set(from).lerp(to, t);
					color.a = minAlpha + (maxAlpha - minAlpha) * t;
				}
				pixmap.drawPixel(i, j, Color.rgba8888(color));
			}
		}

		return pixmap;
	}
}
