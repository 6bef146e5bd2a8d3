/*
 * Builds opaque random colors leaning to one hue: the dominant channel starts at 0.5 while the
 * others stay low, so red, green and blue tints remain distinguishable.
 */
package com.tornetor.water.utils;

import com.badlogic.gdx.graphics.Color;

import java.util.Random;

public class ColorUtils {
	
	public static Color getRandomColorBlue()
	{
		Random rand = new Random();
		float r = rand.nextFloat()*0.2f;
		float g = rand.nextFloat()*0.4f;
		float b = rand.nextFloat()*0.5f+0.5f;
		Color color = new Color(r,g,b,1f);
		return color;
	}
	
	public static Color getRandomColorRed()
	{
		Random rand = new Random();
		float r = rand.nextFloat()*0.5f+0.5f;
		float g = rand.nextFloat()*0.4f;
		float b = rand.nextFloat()*0.2f;
		Color color = new Color(r,g,b,1f);
		return color;
	}
	
	public static Color getRandomColorGreen()
	{
		Random rand = new Random();
		float r = rand.nextFloat()*0.5f;
		// Green spans 0.5 to 0.9 here, while red may still reach 0.5.
		float g = rand.nextFloat()*0.4f+0.5f;
		float b = rand.nextFloat()*0.2f;
		Color color = new Color(r,g,b,1f);
		return color;
	}

}
