package com.tornetor.stars.gfx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A sprite shaded from one colour to another through its four vertex colours; water's
 * GradientSprite extends this class.
 */
public class GradientSprite extends Sprite {

	public GradientSprite(TextureRegion region) {
		super(region);
	}

	/**
	 * Horizontal runs from a on the left to b on the right; otherwise from a at the top to b at the
	 * bottom, like a sky that pales towards the horizon.
	 */
	public void setGradientColor(Color a, Color b, boolean horizontal) {
		float colorA = a.toFloatBits();
		float colorB = b.toFloatBits();
		float[] vertices = getVertices();

		// Vertex 1 is bottom left, 2 top left, 3 top right, 4 bottom right.
		if (horizontal) {
			vertices[Batch.C1] = colorA;
			vertices[Batch.C2] = colorA;
			vertices[Batch.C3] = colorB;
			vertices[Batch.C4] = colorB;
		} else {
			vertices[Batch.C1] = colorB;
			vertices[Batch.C2] = colorA;
			vertices[Batch.C3] = colorA;
			vertices[Batch.C4] = colorB;
		}
	}
}
