/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry): the
 * ray cast callback box2dlights implements. Nothing left out.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public interface RayCastCallback {
	/** Returns -1 to ignore the fixture, 0 to stop, the fraction to clip the ray, 1 to go on. */
	public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction);
}
