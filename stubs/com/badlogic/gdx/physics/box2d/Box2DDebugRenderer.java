/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: all drawing; the project's debug flag is off, so this only has to exist.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Matrix4;

public class Box2DDebugRenderer {
	public void render(World world, Matrix4 projection) {
	}

	public void dispose() {
	}
}
