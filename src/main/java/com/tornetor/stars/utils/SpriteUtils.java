/*
 * Builds a GradientSprite of the given size from a 3x3 texture region, with linear filtering so
 * the two colors blend across the stretched texels.
 */
package com.tornetor.stars.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tornetor.stars.gfx.GradientSprite;

public class SpriteUtils
{

	public static GradientSprite createGradientSprite(float width, float height, Color a, Color b, boolean horizontal)
	{
		
		// A new Texture is loaded on every call and not disposed here, so it stays tied to the
		// returned sprite.
		Texture texture = new Texture(Gdx.files.internal("gradient3x3.png"));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		TextureRegion whitePixel = new TextureRegion(texture, 0, 0, 3, 3 );
		GradientSprite gradient = new GradientSprite(whitePixel);
		gradient.setBounds(0, 0, width, height);
		
		gradient.setGradientColor(a, b, horizontal);
		
		return gradient;
	}
	
}
