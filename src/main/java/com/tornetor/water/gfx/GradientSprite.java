package com.tornetor.water.gfx;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The same gradient sprite as the stars game's: setGradientColor is inherited from it.
 */
public class GradientSprite extends com.tornetor.stars.gfx.GradientSprite {

    public GradientSprite(TextureRegion region) {
        super(region);
    }
}
