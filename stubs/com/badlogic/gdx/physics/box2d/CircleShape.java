/*
 * Part of the stand-in for the LiquidFun extension for libGDX (not served by any registry). Left
 * out: the circle's local position.
 */
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	CircleShape(org.jbox2d.collision.shapes.CircleShape shape) {
		super(shape);
	}
}
