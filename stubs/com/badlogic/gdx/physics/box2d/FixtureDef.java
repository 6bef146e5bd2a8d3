/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: the sensor flag and the filter, which the project doesn't set.
 */
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float friction = 0.2f;
	public float restitution = 0;
	public float density = 0;
}
