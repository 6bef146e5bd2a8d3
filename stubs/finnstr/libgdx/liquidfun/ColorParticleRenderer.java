/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): draws
 * each particle as a filled square dot of its colour with a ShapeRenderer. Left out: the
 * extension's point-sprite shader (round, soft dots).
 */
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ColorParticleRenderer {
	private final ShapeRenderer renderer;

	public ColorParticleRenderer(int maxParticleCount) {
		// a filled square takes 6 vertices
		renderer = new ShapeRenderer(maxParticleCount * 6);
	}

	/**
	 * Draws in world units under the given matrix, each dot the particle's diameter wide; radiusScale
	 * is pixels per world unit and keeps a dot at least a pixel wide.
	 */
	public void render(ParticleSystem system, float radiusScale, Matrix4 projection) {
		float size = Math.max(2 * system.getParticleRadius(), 1 / radiusScale);
		Array<Vector2> positions = system.getParticlePositionBuffer();
		Array<Color> colors = system.getParticleColorBuffer();
		renderer.setProjectionMatrix(projection);
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		for (int i = 0; i < positions.size; i++) {
			Vector2 p = positions.get(i);
			renderer.setColor(colors.get(i));
			renderer.rect(p.x - size / 2, p.y - size / 2, size, size);
		}
		renderer.end();
	}

	public void dispose() {
		renderer.dispose();
	}
}
