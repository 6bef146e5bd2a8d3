/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: the definition fields the project doesn't set (angle, velocities, damping, flags).
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
	public float gravityScale = 1;
}
