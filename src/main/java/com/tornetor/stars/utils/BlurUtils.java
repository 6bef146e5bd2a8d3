package com.tornetor.stars.utils;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Box blur for pixmaps; water's BlurUtils extends this class.
 */
public class BlurUtils
{

	/**
	 * Scales the source region into a new dstwidth x dstheight RGBA8888 pixmap (drawn at dstx, dsty)
	 * and box-blurs it iterations times, each time across and then down, averaging every pixel with
	 * the radius pixels on either side (edges repeat). The source is disposed when disposePixmap.
	 */
	public static Pixmap blur(Pixmap pixmap, int srcx, int srcy, int srcwidth, int srcheight, int dstx, int dsty,
			int dstwidth, int dstheight, int radius, int iterations, boolean disposePixmap)
	{
		Pixmap blurred = new Pixmap(dstwidth, dstheight, Pixmap.Format.RGBA8888);
		blurred.setBlending(Pixmap.Blending.None);
		blurred.drawPixmap(pixmap, srcx, srcy, srcwidth, srcheight, dstx, dsty, dstwidth, dstheight);
		if (disposePixmap)
		{
			pixmap.dispose();
		}

		int[] pixels = new int[dstwidth * dstheight];
		for (int y = 0; y < dstheight; y++)
		{
			for (int x = 0; x < dstwidth; x++)
			{
				pixels[y * dstwidth + x] = blurred.getPixel(x, y);
			}
		}

		for (int i = 0; i < iterations; i++)
		{
			pixels = blurPass(pixels, dstwidth, dstheight, radius, 1, 0);
			pixels = blurPass(pixels, dstwidth, dstheight, radius, 0, 1);
		}

		for (int y = 0; y < dstheight; y++)
		{
			for (int x = 0; x < dstwidth; x++)
			{
				blurred.drawPixel(x, y, pixels[y * dstwidth + x]);
			}
		}

		return blurred;
	}

	// One pass along (dx, dy): each RGBA8888 channel becomes the mean of 2 * radius + 1 pixels.
	private static int[] blurPass(int[] pixels, int width, int height, int radius, int dx, int dy)
	{
		int[] out = new int[pixels.length];

		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int[] sum = new int[4];
				for (int k = -radius; k <= radius; k++)
				{
					int sx = Math.min(Math.max(x + k * dx, 0), width - 1);
					int sy = Math.min(Math.max(y + k * dy, 0), height - 1);
					int p = pixels[sy * width + sx];
					for (int c = 0; c < 4; c++)
					{
						sum[c] += (p >>> (24 - c * 8)) & 0xff;
					}
				}

				int count = 2 * radius + 1;
				int result = 0;
				for (int c = 0; c < 4; c++)
				{
					result |= (sum[c] / count) << (24 - c * 8);
				}
				out[y * width + x] = result;
			}
		}

		return out;
	}
}
