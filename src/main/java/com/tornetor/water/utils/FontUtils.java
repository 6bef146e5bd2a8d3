/*
 * Generates a BitmapFont from the bundled gm.ttf at the requested pixel size and color.
 */
package com.tornetor.water.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class FontUtils {

    /**
     * Only lowercase letters, digits and . , % : get glyphs, so uppercase or other characters have
     * nothing to draw.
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
        // The returned font keeps its own glyph textures, so the generator can be disposed right
        // away.
        generator.dispose();
        return font;
    }
}
