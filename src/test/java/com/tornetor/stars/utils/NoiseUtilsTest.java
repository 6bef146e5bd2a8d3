/*
 * Checks NoiseUtils without a window, after loading the libGDX natives once so that Pixmaps can be
 * made. One test checks that white and Perlin noise fill a 50 by 28 grid and that the Perlin
 * values run exactly from 0 to 1. The other shades a one-column grid of 0, .5 and 1 with both
 * gradient methods.
 */
package com.tornetor.stars.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.BeforeClass;
import org.junit.Test;

public class NoiseUtilsTest {

	@BeforeClass
	public static void loadNatives() {
		GdxNativesLoader.load();
	}

	@Test
	public void noiseGridsFillTheirSizeWithinZeroToOne() {
		float[][] white = NoiseUtils.GenerateWhiteNoise(50f, 28);
		float[][] perlin = NoiseUtils.GeneratePerlinNoise(white, 6);
		assertEquals(50, white.length);
		assertEquals(28, white[49].length);
		assertEquals(50, perlin.length);
		assertEquals(28, perlin[49].length);
		float min = 1f;
		float max = 0f;
		for (int i = 0; i < 50; i++) {
			for (int j = 0; j < 28; j++) {
				assertTrue(white[i][j] >= 0f && white[i][j] < 1f);
				min = Math.min(min, perlin[i][j]);
				max = Math.max(max, perlin[i][j]);
			}
		}
		// A minimum of exactly 0 and a maximum within 1e-6 of 1 show that the Perlin grid is
		// stretched to the full range.
		assertEquals(0f, min, 0f);
		assertEquals(1f, max, 1e-6f);
	}

	@Test
	public void pixmapsShadeEachCellFromTheNoise() {
		float[][] noise = { { 0f, .5f, 1f } };
		Color to = new Color(1f, .8f, 0f, 1f);
		// Threshold .01 and exponent 3; the layer version adds exponent 2 and an alpha that runs
		// from .2 to 1.
		Pixmap opaque = NoiseUtils.GradientPixmap(Color.BLACK, to, noise, .01f, 3f);
		Pixmap layer = NoiseUtils.GradientPixmapSumAlpha(Color.BLACK, to, noise, .01f, 2f, .2f, 1f);
		assertEquals(1, opaque.getWidth());
		assertEquals(3, layer.getHeight());
		// under the threshold: from, opaque or cleared
		assertEquals(0x000000ff, opaque.getPixel(0, 0));
		// 0x000000ff is opaque black in RGBA8888, while the layer pixel is 0, fully cleared.
		assertEquals(0, layer.getPixel(0, 0));
		// t = .5^3 and .5^2; alpha .2 + .8 * .25 = .4
		assertEquals(new Color(.125f, .1f, 0f, 1f).toString(), new Color(opaque.getPixel(0, 1)).toString());
		assertEquals(new Color(.25f, .2f, 0f, .4f).toString(), new Color(layer.getPixel(0, 1)).toString());
		assertEquals(Color.rgba8888(to), layer.getPixel(0, 2));
	}
}
