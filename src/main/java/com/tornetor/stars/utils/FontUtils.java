/*
 * Generates a BitmapFont of the given size and color from gm.ttf, then frees the generator; the
 * caller owns the returned font.
 */
package com.tornetor.stars.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * Utilites for Font creating.
 */

public class FontUtils
{

	/**
	 * Only lowercase letters, digits and ". , % :" are rasterised; other characters get no glyph.
	 */
	private static final String characters = "qwertyuiopasdfghjklzxcvbnm0123456789.,%:";

	public static BitmapFont createMainFont(int size, Color color)
	{
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gm.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.characters = characters;
		BitmapFont font = generator.generateFont(parameter);
		font.setColor(color);
		generator.dispose();

		return font;
	}
}
