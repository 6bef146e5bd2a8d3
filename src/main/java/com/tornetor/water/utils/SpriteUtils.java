/*
 * Builds a GradientSprite covering the given bounds from the 3x3 gradient3x3.png texture, blending
 * from the start color to the end color along the chosen axis.
 */
package com.tornetor.water.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tornetor.water.gfx.GradientSprite;

public class SpriteUtils {

    public static GradientSprite createGradientSprite(float width, float height, Color startColor, Color endColor, boolean horizontal) {
        Texture texture = new Texture(Gdx.files.internal("gradient3x3.png"));
        // Linear filtering lets the tiny texture stretch into a smooth blend rather than blocky
        // cells.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion whitePixel = new TextureRegion(texture, 0, 0, 3, 3);

        GradientSprite gradient = new GradientSprite(whitePixel);
        gradient.setBounds(0, 0, width, height);
        gradient.setGradientColor(startColor, endColor, horizontal);
        return gradient;
    }
}
